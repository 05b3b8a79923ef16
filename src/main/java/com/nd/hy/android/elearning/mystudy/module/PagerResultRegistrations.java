package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * one page of the user's registrations, from GET /v3/mine/registrations.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResultRegistrations extends BaseModel implements Serializable {
}
