package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A document of a course with the user's progress (GET /v1/courses/{course_id}/documents/{document_id}).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseDoc implements Serializable {

}
