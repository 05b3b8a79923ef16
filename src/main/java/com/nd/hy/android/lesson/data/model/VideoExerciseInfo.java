package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * The exercises of a course video (GET /v1/courses/{course_id}/videos/{video_id}/video_exercise).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoExerciseInfo implements Serializable {

}
