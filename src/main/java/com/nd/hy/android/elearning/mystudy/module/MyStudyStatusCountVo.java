/*
 * Carries six int counters that Jackson fills from the snake_case keys named in their annotations.
 * It also holds a userId, which its database adapter uses as the primary key of the
 * my_study_status_count_vo table. The getters and setters only read and write the fields.
 */
package com.nd.hy.android.elearning.mystudy.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * The user's unit counts per status, from GET /v3/mine/status_count (kept per user).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyStudyStatusCountVo extends BaseModel implements Serializable {

    private String userId;

    /**
     * The counters are primitive ints, so a key absent from the JSON leaves 0. The adapter
     * likewise reads a NULL or missing column back as 0.
     */
    @JsonProperty("studying_count")
    private int studyingCount;

    @JsonProperty("finish_count")
    private int finishCount;

    @JsonProperty("enrolling_count")
    private int enrollingCount;

    /**
     * Like the other five counters, this one has its own column in the adapter's table.
     */
    @JsonProperty("studying_require_course_count")
    private int studyingRequireCourseCount;

    @JsonProperty("task_studying_count")
    private int taskStudyingCount;

    /**
     * This is the last of the six counters. In the adapter's insert and load code it comes after
     * taskStudyingCount.
     */
    @JsonProperty("task_complete_count")
    private int taskCompleteCount;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStudyingCount() {
        return studyingCount;
    }

    public void setStudyingCount(int studyingCount) {
        this.studyingCount = studyingCount;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public int getEnrollingCount() {
        return enrollingCount;
    }

    public void setEnrollingCount(int enrollingCount) {
        this.enrollingCount = enrollingCount;
    }

    public int getStudyingRequireCourseCount() {
        return studyingRequireCourseCount;
    }

    public void setStudyingRequireCourseCount(int studyingRequireCourseCount) {
        this.studyingRequireCourseCount = studyingRequireCourseCount;
    }

    public int getTaskStudyingCount() {
        return taskStudyingCount;
    }

    public void setTaskStudyingCount(int taskStudyingCount) {
        this.taskStudyingCount = taskStudyingCount;
    }

    public int getTaskCompleteCount() {
        return taskCompleteCount;
    }

    public void setTaskCompleteCount(int taskCompleteCount) {
        this.taskCompleteCount = taskCompleteCount;
    }
}
