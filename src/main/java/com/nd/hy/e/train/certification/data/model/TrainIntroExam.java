/*
 * Describes one exam of a train together with the user's attempts and scores. Jackson decodes it
 * from JSON through the snake_case keys on its fields, and TrainIntroExam_Adapter with
 * TrainIntroExam_Table stores it in the database. Each scalar field has a plain getter and setter,
 * which the adapter calls when binding and loading rows. The nested ExamAccessRule travels only in
 * the JSON and Java-serialized forms, because the adapter binds no column for it and so neither
 * writes it to nor reads it from the table.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;

/**
 * An exam of a train with the user's results (table TrainIntroExam); duration in seconds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainIntroExam extends BaseModel implements Serializable {

    /**
     * Together with trainId this forms the table's composite primary key, and the adapter's exists
     * check matches rows on both values.
     */
    @JsonProperty("exam_id")
    private String examId;

    @JsonProperty("train_id")
    private String trainId;

    @JsonProperty("title")
    private String title;

    /**
     * Begin and end times stay the strings the JSON carries and are stored as TEXT; nothing here
     * parses them.
     */
    @JsonProperty("begin_time")
    private String beginTime;

    @JsonProperty("end_time")
    private String endTime;

    @JsonProperty("duration")
    private int duration;

    /**
     * Status codes are kept as raw ints. A key missing from the JSON, or a NULL column when
     * loading, reads back as 0.
     */
    @JsonProperty("exam_status")
    private int examStatus;

    @JsonProperty("last_user_exam_status")
    private int lastUserExamStatus;

    @JsonProperty("exam_chance")
    private int examChance;

    @JsonProperty("exam_times")
    private int examTimes;

    @JsonProperty("exam_source_type")
    private int examSourceType;

    @JsonProperty("business_type")
    private String businessType;

    /**
     * bestScore and passingScore are floats held in REAL columns, and a missing JSON key or NULL
     * column gives 0.
     */
    @JsonProperty("best_score")
    private float bestScore;

    /**
     * Boxed so that three states survive: true, false, or null when the JSON has no value. The
     * adapter stores these as 1, 0 or NULL.
     */
    @JsonProperty("best_pass_status")
    private Boolean bestPassStatus;

    @JsonProperty("passing_score")
    private float passingScore;

    @JsonProperty("exam_access_rule")
    private ExamAccessRule examAccessRule;

    public String getExamId() {
        return examId;
    }

    public void setExamId(String examId) {
        this.examId = examId;
    }

    public String getTrainId() {
        return trainId;
    }

    public void setTrainId(String trainId) {
        this.trainId = trainId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(String beginTime) {
        this.beginTime = beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getExamStatus() {
        return examStatus;
    }

    public void setExamStatus(int examStatus) {
        this.examStatus = examStatus;
    }

    public int getLastUserExamStatus() {
        return lastUserExamStatus;
    }

    public void setLastUserExamStatus(int lastUserExamStatus) {
        this.lastUserExamStatus = lastUserExamStatus;
    }

    public int getExamChance() {
        return examChance;
    }

    public void setExamChance(int examChance) {
        this.examChance = examChance;
    }

    public int getExamTimes() {
        return examTimes;
    }

    public void setExamTimes(int examTimes) {
        this.examTimes = examTimes;
    }

    public int getExamSourceType() {
        return examSourceType;
    }

    public void setExamSourceType(int examSourceType) {
        this.examSourceType = examSourceType;
    }

    public String getBusinessType() {
        return businessType;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public float getBestScore() {
        return bestScore;
    }

    public void setBestScore(float bestScore) {
        this.bestScore = bestScore;
    }

    public Boolean getBestPassStatus() {
        return bestPassStatus;
    }

    public void setBestPassStatus(Boolean bestPassStatus) {
        this.bestPassStatus = bestPassStatus;
    }

    public float getPassingScore() {
        return passingScore;
    }

    public void setPassingScore(float passingScore) {
        this.passingScore = passingScore;
    }

    public ExamAccessRule getExamAccessRule() {
        return examAccessRule;
    }

    public void setExamAccessRule(ExamAccessRule examAccessRule) {
        this.examAccessRule = examAccessRule;
    }

    /** The study hours (required, optional) a user needs before the exam opens. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ExamAccessRule implements Serializable {
        /**
         * Jackson fills these private fields through their annotations, since the class has no
         * setters. Absent keys leave them at 0.0.
         */
        @JsonProperty("require_hour")
        private double requireHour;
        @JsonProperty("option_hour")
        private double optionHour;

        public double getRequireHour() {
            return requireHour;
        }

        public double getOptionHour() {
            return optionHour;
        }
    }
}
