package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A VR resource of a course (GET /v1/courses/{course_id}/vrs/{vr_id}).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseVR implements Serializable {

}
