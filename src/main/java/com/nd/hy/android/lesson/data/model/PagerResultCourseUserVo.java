package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A page of a business course's classmates (GET /v1/business_courses/{business_course_id}/users).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PagerResultCourseUserVo implements Serializable {

}
