/*
 * Describes one resource entry of a lesson. Jackson reads it from JSON and skips unknown keys, and
 * the DBFlow BaseModel it extends saves it, with its columns named in CourseResourceVo_Table. Each
 * field is set either by Jackson from its snake_case key or by its setter.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import java.io.Serializable;

/**
 * A resource of a lesson as the course server lists it (GET .../lessons/{lesson_id}/details), kept per user, course and lesson in server order (sort_num).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseResourceVo extends BaseModel implements Serializable {

    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("business_course_id")
    private String businessCourseId;
    @JsonProperty("lesson_id")
    private String lessonId;
    /**
     * A primitive int, so an entry without sort_num reads as 0 rather than null, the same as an
     * explicit 0.
     */
    @JsonProperty("sort_num")
    private int sortNum;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getBusinessCourseId() {
        return businessCourseId;
    }

    public void setBusinessCourseId(String businessCourseId) {
        this.businessCourseId = businessCourseId;
    }

    public String getLessonId() {
        return lessonId;
    }

    public void setLessonId(String lessonId) {
        this.lessonId = lessonId;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

}
