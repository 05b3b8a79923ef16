package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One row of a my-study list, as handed to the list's click listener.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EleStudyListItem implements Serializable {
}
