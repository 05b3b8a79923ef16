/*
 * Read-only once parsed: the class has only getters, so Jackson fills the m-prefixed fields
 * through their annotations.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/** The resource a user studied last in a course: its id, name and type, its lesson and course. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserResourceRecordVo implements Serializable {

    @JsonProperty("id")
    private String mId;

    @JsonProperty("name")
    private String mName;

    /**
     * An int, so a missing "type" reads as 0, while the missing ids and name stay null.
     */
    @JsonProperty("type")
    private int mType;

    @JsonProperty("lesson_id")
    private String mLessonId;

    @JsonProperty("business_course_id")
    private String mBusinessCourseId;

    public String getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getType() {
        return mType;
    }

    public String getLessonId() {
        return mLessonId;
    }

    public String getBusinessCourseId() {
        return mBusinessCourseId;
    }
}
