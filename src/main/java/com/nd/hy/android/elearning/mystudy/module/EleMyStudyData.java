package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * the user's study statistic, from GET /v3/mine/studies/statistic.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleMyStudyData extends BaseModel implements Serializable {
}
