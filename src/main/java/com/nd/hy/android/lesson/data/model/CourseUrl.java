package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A web link resource of a course (GET /v1/courses/{course_id}/urls/{url_id}).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseUrl implements Serializable {

}
