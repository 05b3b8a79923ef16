package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * The two-screen document of a course video (GET /v1/courses/{course_id}/videos/{video_id}/two_screen).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseDocTwoScreen implements Serializable {

}
