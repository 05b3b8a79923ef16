package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * The state of an answer to a question on a word of a course video.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoQuestionAnswerStatus implements Serializable {

}
