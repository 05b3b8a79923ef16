/*
 * Carries one user's exam session result as bound by Jackson: ids, status, scores, question
 * counts, costs in time, timestamps, and nested Paper, PeriodicExamSessionVo and Exam objects.
 * Timestamps arrive as strings and are stored unparsed, while cost_time and fix_cost_time are
 * longs. Objective and subjective scores are boxed Float so an absent key stays null, unlike the
 * primitive score, which falls back to 0. toLocalLog builds one line of the scalar fields for
 * logging.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.period.PeriodicExamSessionVo;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ResultUserExamSession implements Serializable {

    /**
     * The JSON key id binds to this differently named field, so renaming the field leaves the key
     * unchanged.
     */
    @JsonProperty("id")
    private String userExamSessionId;

    @JsonProperty("user_id")
    private long userId;

    @JsonProperty("exam_id")
    private String examId;

    @JsonProperty("paper_id")
    private String paperId;

    /**
     * Null when the JSON has no paper object.
     */
    @JsonProperty("paper")
    private Paper paper;

    /**
     * Raw int status; this class declares no constants for its values, and an absent key reads as
     * 0.
     */
    @JsonProperty("status")
    private int status;

    @JsonProperty("score")
    private float score;

    /**
     * Primitive, so an absent key reads as false, the same as a result that did not pass.
     */
    @JsonProperty("passed")
    private boolean passed;

    @JsonProperty("total_question_number")
    private int totalQuestionNumber;

    @JsonProperty("answer_question_number")
    private int answerQuestionNumber;

    @JsonProperty("continuous_correct_question_number")
    private int continuousCorrectQuestionNumber;

    @JsonProperty("correct_question_number")
    private int correctQuestionNumber;

    @JsonProperty("cost_time")
    private long costTime;

    @JsonProperty("fix_cost_time")
    private long fixCostTime;

    /**
     * These four timestamps keep the server's text as is; nothing here parses or checks their
     * format.
     */
    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("submit_time")
    private String submitTime;

    @JsonProperty("scored_time")
    private String scoredTime;

    @JsonProperty("update_time")
    private String updateTime;

    @JsonProperty("user_paper_answer_id")
    private String userPaperAnswerId;

    @JsonProperty("user_paper_mark_id")
    private String userPaperMarkId;

    @JsonProperty("mark_time")
    private String markTime;

    @JsonProperty("accuracy")
    private int accuracy;

    /**
     * Boxed Float so null marks an absent key, whereas score and accuracy fall back to 0.
     */
    @JsonProperty("objective_score")
    private Float objectiveScore;

    @JsonProperty("subjective_score")
    private Float subjectiveScore;

    @JsonProperty("periodic_exam_session_vo")
    private PeriodicExamSessionVo periodicExamSessionVo;

    /**
     * Bound from exam_vo; gives access to the exam's MarkStrategy.
     */
    @JsonProperty("exam_vo")
    private Exam exam;

    /**
     * No-argument constructor for Jackson, which fills fields through their annotations.
     */
    public ResultUserExamSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getMarkTime() {
        return markTime;
    }

    public int getAccuracy() {
        return accuracy;
    }

    public String getUserExamSessionId() {
        return userExamSessionId;
    }

    public long getUserId() {
        return userId;
    }

    public String getExamId() {
        return examId;
    }

    public String getPaperId() {
        return paperId;
    }

    public Paper getPaper() {
        return paper;
    }

    public int getStatus() {
        return status;
    }

    public float getScore() {
        return score;
    }

    public boolean isPassed() {
        return passed;
    }

    public int getTotalQuestionNumber() {
        return totalQuestionNumber;
    }

    public int getAnswerQuestionNumber() {
        return answerQuestionNumber;
    }

    public int getContinuousCorrectQuestionNumber() {
        return continuousCorrectQuestionNumber;
    }

    public int getCorrectQuestionNumber() {
        return correctQuestionNumber;
    }

    public long getCostTime() {
        return costTime;
    }

    public long getFixCostTime() {
        return fixCostTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public String getScoredTime() {
        return scoredTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getUserPaperAnswerId() {
        return userPaperAnswerId;
    }

    public String getUserPaperMarkId() {
        return userPaperMarkId;
    }

    public Float getObjectiveScore() {
        return objectiveScore;
    }

    public Float getSubjectiveScore() {
        return subjectiveScore;
    }

    public PeriodicExamSessionVo getPeriodicExamSessionVo() {
        return periodicExamSessionVo;
    }

    public Exam getExam() {
        return exam;
    }

    /**
     * Concatenates scalar fields, quoting the strings, so a null string appears as 'null'. userId,
     * examId and the nested paper, periodic session and exam objects are left out, so their
     * toString is never called.
     */
    public String toLocalLog() {
        return "{" +
                "userExamSessionId='" + userExamSessionId + '\'' +
                ", paperId='" + paperId + '\'' +
                ", status=" + status +
                ", score=" + score +
                ", passed=" + passed +
                ", totalQuestionNumber=" + totalQuestionNumber +
                ", answerQuestionNumber=" + answerQuestionNumber +
                ", continuousCorrectQuestionNumber=" + continuousCorrectQuestionNumber +
                ", correctQuestionNumber=" + correctQuestionNumber +
                ", costTime=" + costTime +
                ", fixCostTime=" + fixCostTime +
                ", createTime='" + createTime + '\'' +
                ", submitTime='" + submitTime + '\'' +
                ", scoredTime='" + scoredTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", userPaperAnswerId='" + userPaperAnswerId + '\'' +
                ", userPaperMarkId='" + userPaperMarkId + '\'' +
                ", markTime='" + markTime + '\'' +
                ", accuracy=" + accuracy +
                ", objectiveScore=" + objectiveScore +
                ", subjectiveScore=" + subjectiveScore +
                '}';
    }
}
