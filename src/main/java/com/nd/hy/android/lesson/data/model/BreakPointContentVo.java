package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One exercise break point of a course video (the video's "exam points"), handed to the break-point exercise.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BreakPointContentVo implements Serializable {
}
