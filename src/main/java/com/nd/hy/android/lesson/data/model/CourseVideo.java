package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A video of a course with the user's progress (GET /v1/courses/{course_id}/videos/{video_id}).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseVideo implements Serializable {

}
