package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * The rule of an action on a business course (GET /v1/business_courses/{course_id}/action_rules).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseActionRule implements Serializable {

}
