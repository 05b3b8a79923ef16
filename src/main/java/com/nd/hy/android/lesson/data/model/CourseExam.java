package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A page of a course's exams (GET /v1/courses/{course_id}/exams).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseExam implements Serializable {

}
