package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A course found by its id (GET /v1/courses?course_ids=).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseQueryByIdItem implements Serializable {

}
