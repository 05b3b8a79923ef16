package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * An answer to a question on a word of a course video (POST .../words/{word_id}/question_answer).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoQuestionAnswer implements Serializable {

}
