package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * the channel (type) settings of the project, from GET /v1/types.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleChannelSetting extends BaseModel implements Serializable {
}
