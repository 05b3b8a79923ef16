package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A course (GET /v1/courses/{course_id}).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseInfo implements Serializable {

}
