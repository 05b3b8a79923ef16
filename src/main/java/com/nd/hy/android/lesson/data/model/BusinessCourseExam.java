package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A page of a business course's exams (GET /v1/business_courses/{business_course_id}/exams).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BusinessCourseExam implements Serializable {

}
