package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * one hit of the user's resource search.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleSearchResult extends BaseModel implements Serializable {
}
