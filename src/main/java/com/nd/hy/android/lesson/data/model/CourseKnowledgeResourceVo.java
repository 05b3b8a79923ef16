/*
 * Jackson fills the ids and sort_num from the server response. As a DBFlow BaseModel, the same
 * object is also a row, whose columns CourseKnowledgeResourceVo_Table names. The setters let the
 * owning ids be filled in locally before the row is stored.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;
import java.io.Serializable;

/**
 * A resource of a knowledge point of a lesson (GET .../lessons/{lesson_id}/knowledges/{knowledge_id}/details), kept per user, course, lesson and knowledge point in server order (sort_num).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CourseKnowledgeResourceVo extends BaseModel implements Serializable {

    /**
     * user_id is not part of the knowledge detail path, so the caller sets it for rows to be kept
     * apart per user.
     */
    @JsonProperty("user_id")
    private String userId;
    @JsonProperty("business_course_id")
    private String businessCourseId;
    @JsonProperty("lesson_id")
    private String lessonId;
    @JsonProperty("knowledge_id")
    private String knowledgeId;
    /**
     * An int, so a response without sort_num reads as 0 and sorts first in ascending order.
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

    public String getKnowledgeId() {
        return knowledgeId;
    }

    public void setKnowledgeId(String knowledgeId) {
        this.knowledgeId = knowledgeId;
    }

    public int getSortNum() {
        return sortNum;
    }

    public void setSortNum(int sortNum) {
        this.sortNum = sortNum;
    }

}
