package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import java.io.Serializable;

/**
 * Whether the deadline tip of the AI study assistant is still shown to a user for a course (table row per user and course).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseAiDeadlineTipInfo extends BaseModel implements Serializable {

    @JsonProperty("course_id")
    private String courseId;
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("enable")
    private boolean enable;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean getEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

}
