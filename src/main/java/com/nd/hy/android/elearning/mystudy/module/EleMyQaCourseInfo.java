package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * one page of the user's question-and-answer courses.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleMyQaCourseInfo extends BaseModel implements Serializable {
}
