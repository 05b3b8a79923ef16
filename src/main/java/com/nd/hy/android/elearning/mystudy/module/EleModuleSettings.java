package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * the project's my-study settings, from GET /v1/project.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleModuleSettings extends BaseModel implements Serializable {
}
