package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * the user's unit counts per status, from GET /v3/mine/status_count.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyStudyStatusCountVo extends BaseModel implements Serializable {
}
