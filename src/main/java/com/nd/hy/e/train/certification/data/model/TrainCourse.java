/*
 * A course inside a train, read by Jackson from snake_case JSON keys and stored through DBFlow's
 * BaseModel, with unknown keys ignored. Besides the server's fields it carries selected, a choice
 * flag that is neither read from nor written to JSON. isRequire and isExperienceType turn the
 * numeric codes into booleans for callers.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A course of a train (table TrainCourse): course type 0 is required, 1 optional; experience type 1 is a trial course.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainCourse extends BaseModel implements Serializable {

    /**
     * The JSON id of this course-in-train entry, kept apart from courseId, which maps course_id.
     */
    @JsonProperty("id")
    private String trainCourseId;

    @JsonProperty("train_id")
    private String trainId;

    /**
     * course_id stays a string and is null when absent.
     */
    @JsonProperty("course_id")
    private String courseId;

    /**
     * A numeric code that defaults to 0 when absent, which isRequire then reads as required.
     */
    @JsonProperty("course_type")
    private int courseType;

    @JsonProperty("title")
    private String title;

    @JsonProperty("front_cover_object_id")
    private String frontCoverObjectId;

    /**
     * front_cover_object_id and front_cover_url are stored side by side as plain strings, and
     * either one may be null.
     */
    @JsonProperty("front_cover_url")
    private String frontCoverUrl;

    @JsonProperty("summary")
    private String summary;

    /**
     * hour and finish_hour are doubles, so fractional hours such as 1.5 are kept.
     */
    @JsonProperty("hour")
    private double hour;

    @JsonProperty("finish_hour")
    private double finishHour;

    /**
     * Defaults to 0 when absent, and only 1 makes isExperienceType true.
     */
    @JsonProperty("experience_type")
    private int experienceType;

    @JsonProperty("progress")
    private int progress;

    /**
     * Both resource counts default to 0 when the JSON omits them, and this class does not derive
     * progress from them.
     */
    @JsonProperty("finish_resource_count")
    private int finishResourceCount;

    @JsonProperty("resource_total_count")
    private int resourceTotalCount;

    @JsonProperty("period_display_type")
    private int periodDisplayType;

    /**
     * A boxed Integer, unlike the other numbers, so a missing source stays null rather than 0.
     * Unboxing it into an int would then throw.
     */
    @JsonProperty("source")
    private Integer source;

    @JsonProperty("business_type")
    private String businessType;

    /**
     * pass_status defaults to 0 when the JSON omits it.
     */
    @JsonProperty("pass_status")
    private int passStatus;

    public String getTrainCourseId() {
        return trainCourseId;
    }

    public void setTrainCourseId(String trainCourseId) {
        this.trainCourseId = trainCourseId;
    }

    public String getTrainId() {
        return trainId;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFrontCoverObjectId() {
        return frontCoverObjectId;
    }

    public void setFrontCoverObjectId(String frontCoverObjectId) {
        this.frontCoverObjectId = frontCoverObjectId;
    }

    public String getFrontCoverUrl() {
        return frontCoverUrl;
    }

    public void setFrontCoverUrl(String frontCoverUrl) {
        this.frontCoverUrl = frontCoverUrl;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public double getHour() {
        return hour;
    }

    public void setHour(double hour) {
        this.hour = hour;
    }

    public double getFinishHour() {
        return finishHour;
    }

    public void setFinishHour(double finishHour) {
        this.finishHour = finishHour;
    }

    public int getExperienceType() {
        return experienceType;
    }

    public void setExperienceType(int experienceType) {
        this.experienceType = experienceType;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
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

    public int getPeriodDisplayType() {
        return periodDisplayType;
    }

    public void setPeriodDisplayType(int periodDisplayType) {
        this.periodDisplayType = periodDisplayType;
    }

    public Integer getSource() {
        return source;
    }

    public void setSource(Integer source) {
        this.source = source;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public int getPassStatus() {
        return passStatus;
    }

    public void setPassStatus(int passStatus) {
        this.passStatus = passStatus;
    }

    /** Whether the user picked this optional course in the course choice (not stored). */
    @JsonIgnore
    private boolean selected;

    /**
     * True only for code 1. A 0 or any other value counts as a normal course.
     */
    public boolean isExperienceType() {
        return experienceType == 1;
    }

    /**
     * True only for code 0. A 1 or any unexpected code counts as optional, e.g. courseType 2 gives
     * false.
     */
    public boolean isRequire() {
        return courseType == 0;
    }

    /**
     * Reflects only what setSelected last stored, so a freshly parsed course starts unselected.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
