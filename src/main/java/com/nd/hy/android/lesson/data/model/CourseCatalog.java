package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * The catalogue of a course (GET /v1/courses/{course_id}/catalog).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseCatalog implements Serializable {

}
