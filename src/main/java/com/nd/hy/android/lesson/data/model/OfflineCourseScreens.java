package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * A page of an offline course's rooms (GET /v1/offline_courses/{offline_course_id}/rooms).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class OfflineCourseScreens implements Serializable {

}
