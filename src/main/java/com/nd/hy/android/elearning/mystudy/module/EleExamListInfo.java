package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * one page of the user's exams, from GET /v1/mine/exams.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleExamListInfo extends BaseModel implements Serializable {
}
