package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * one page of the units the user takes part in, from GET /v3/mine/studies.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleStudyListInfo extends BaseModel implements Serializable {
}
