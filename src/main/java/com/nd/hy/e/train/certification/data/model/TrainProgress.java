/*
 * Carries the user's progress in one train: enrollment status, overall progress, the last course
 * studied, and counts of hours and resources completed. Jackson decodes it from JSON, and
 * TrainProgress_Adapter stores it with one row per trainId. Every field Jackson reads comes from a
 * snake_case key, while trainId has no key at all. The getters and setters are plain, and the
 * adapter calls them when binding and loading rows.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * The user's progress in a train (table TrainProgress; trainId is set by the store). registStatus 2: enrolled.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainProgress extends BaseModel implements Serializable {

    /**
     * Ignored by Jackson, so a decoded object has trainId null until setTrainId is called. Since
     * it is the table's only primary key column, it has to be set before the row is saved or
     * looked up.
     */
    @JsonIgnore
    private String trainId;

    @JsonProperty("regist_status")
    private int registStatus;

    /**
     * Stored as an int; a missing JSON key or a NULL column gives 0.
     */
    @JsonProperty("progress")
    private int progress;

    @JsonProperty("last_study_course_id")
    private String lastStudyCourseId;

    @JsonProperty("last_study_course_name")
    private String lastStudyCourseName;

    /**
     * The Java name differs from the JSON key last_study_course_source, and the database column
     * follows the Java name, lastStudyCourseIdSource.
     */
    @JsonProperty("last_study_course_source")
    private int lastStudyCourseIdSource;

    /**
     * Hour totals are doubles held in REAL columns, so fractional hours such as 1.5 keep their
     * fraction.
     */
    @JsonProperty("demand_course_hour")
    private double demandCourseHour;

    @JsonProperty("finish_demand_course_hour")
    private double finishDemandCourseHour;

    @JsonProperty("finish_require_hour")
    private double finishRequireHour;

    @JsonProperty("finish_option_hour")
    private double finishOptionHour;

    /**
     * Resource counts are taken as the JSON gives them, with 0 when the key is absent.
     */
    @JsonProperty("finish_resource_count")
    private int finishResourceCount;

    @JsonProperty("resource_total_count")
    private int resourceTotalCount;

    public String getTrainId() {
        return trainId;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public int getRegistStatus() {
        return registStatus;
    }

    public void setRegistStatus(int registStatus) {
        this.registStatus = registStatus;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getLastStudyCourseId() {
        return lastStudyCourseId;
    }

    public void setLastStudyCourseId(String lastStudyCourseId) {
        this.lastStudyCourseId = lastStudyCourseId;
    }

    public String getLastStudyCourseName() {
        return lastStudyCourseName;
    }

    public void setLastStudyCourseName(String lastStudyCourseName) {
        this.lastStudyCourseName = lastStudyCourseName;
    }

    public int getLastStudyCourseIdSource() {
        return lastStudyCourseIdSource;
    }

    public void setLastStudyCourseIdSource(int lastStudyCourseIdSource) {
        this.lastStudyCourseIdSource = lastStudyCourseIdSource;
    }

    public double getDemandCourseHour() {
        return demandCourseHour;
    }

    public void setDemandCourseHour(double demandCourseHour) {
        this.demandCourseHour = demandCourseHour;
    }

    public double getFinishDemandCourseHour() {
        return finishDemandCourseHour;
    }

    public void setFinishDemandCourseHour(double finishDemandCourseHour) {
        this.finishDemandCourseHour = finishDemandCourseHour;
    }

    public double getFinishRequireHour() {
        return finishRequireHour;
    }

    public void setFinishRequireHour(double finishRequireHour) {
        this.finishRequireHour = finishRequireHour;
    }

    public double getFinishOptionHour() {
        return finishOptionHour;
    }

    public void setFinishOptionHour(double finishOptionHour) {
        this.finishOptionHour = finishOptionHour;
    }

    public int getFinishResourceCount() {
        return finishResourceCount;
    }

    public void setFinishResourceCount(int finishResourceCount) {
        this.finishResourceCount = finishResourceCount;
    }

    public int getResourceTotalCount() {
        return resourceTotalCount;
    }

    public void setResourceTotalCount(int resourceTotalCount) {
        this.resourceTotalCount = resourceTotalCount;
    }

}
