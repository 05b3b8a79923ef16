package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A question on a word of a course video (GET .../words/{word_id}/questions).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoQuestion implements Serializable {

}
