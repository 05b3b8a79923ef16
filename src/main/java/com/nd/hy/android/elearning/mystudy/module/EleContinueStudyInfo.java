package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * the unit the user can continue studying, from GET /v3/mine/continue_studies.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleContinueStudyInfo extends BaseModel implements Serializable {
}
