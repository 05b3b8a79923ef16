/*
 * Holds one user's exam session as Jackson reads it from the server's JSON. Each private field is
 * filled straight from the key named in its @JsonProperty, with no setters, and keys the class
 * does not declare are skipped instead of failing the read. After reading, the object is only read
 * back through its getters, and it is Serializable so it can be handed whole between components.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;
import java.util.Map;


/**
 * UserExamSession of the exam server, as its JSON carries it (snake_case keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExamSession implements Serializable {

    @JsonProperty("paper")
    private Paper paper;

    @JsonProperty("user_paper_mark_id")
    private String userPaperMarkId;

    @JsonProperty("total_question_number")
    private int totalQuestionNumber;

    @JsonProperty("user_paper_answer_id")
    private String userPaperAnswerId;

    @JsonProperty("user_exam_session_id")
    private String userExamSessionId;

    @JsonProperty("exam_id")
    private String examId;

    @JsonProperty("correct_question_number")
    private int correctQuestionNumber;

    @JsonProperty("controlled_report_interval")
    private int controlledReportInterval;

    @JsonProperty("static_result_page")
    private boolean staticResultPage;

    @JsonProperty("status")
    private int status;

    /**
     * Boxed Float, so a missing or null score stays null and can be told apart from a real score
     * of zero. The primitive fields fall back to 0, 0L or false under Jackson's default settings
     * when their key is absent.
     */
    @JsonProperty("subjective_score")
    private Float subjectiveScore;

    @JsonProperty("objective_score")
    private Float objectiveScore;

    @JsonProperty("fix_cost_time")
    private long fixCostTime;

    @JsonProperty("passed")
    private boolean passed;

    @JsonProperty("accuracy")
    private int accuracy;

    /**
     * A primitive float, so an absent "score" reads as 0.0 and looks the same as a scored zero.
     */
    @JsonProperty("score")
    private float score;

    @JsonProperty("submit_time")
    private String submitTime;



    /**
     * Jackson creates the instance through this no-argument constructor before filling the fields,
     * so removing it without adding another creator would break reading.
     */
    public UserExamSession() {
    }

    public Paper getPaper() {
        return paper;
    }

    public String getUserPaperMarkId() {
        return userPaperMarkId;
    }

    public int getTotalQuestionNumber() {
        return totalQuestionNumber;
    }

    public String getUserPaperAnswerId() {
        return userPaperAnswerId;
    }

    public String getUserExamSessionId() {
        return userExamSessionId;
    }

    public String getExamId() {
        return examId;
    }

    public int getCorrectQuestionNumber() {
        return correctQuestionNumber;
    }

    public int getControlledReportInterval() {
        return controlledReportInterval;
    }

    public boolean isStaticResultPage() {
        return staticResultPage;
    }

    public int getStatus() {
        return status;
    }

    public Float getSubjectiveScore() {
        return subjectiveScore;
    }

    public Float getObjectiveScore() {
        return objectiveScore;
    }

    public long getFixCostTime() {
        return fixCostTime;
    }

    public boolean isPassed() {
        return passed;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public float getScore() {
        return score;
    }

    public String getSubmitTime() {
        return submitTime;
    }



}
