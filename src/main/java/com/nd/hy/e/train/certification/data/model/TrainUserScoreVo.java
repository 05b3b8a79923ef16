/*
 * Serializable value object that Jackson fills from a user's training score JSON, mapping
 * snake_case keys to fields through @JsonProperty. It carries overall results such as total score,
 * grade, pass grade, credit and assessment state, plus a nested list of per-exam entries. There is
 * no logic here: every accessor reads or writes one field directly.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class TrainUserScoreVo implements Serializable {

    /**
     * Codes for the assessment field. Because assessment is a primitive int, a response without an
     * "assessment" key leaves it at 0, which reads as ASSESSMENT_FAIL rather than "unknown".
     */
    public static final int ASSESSMENT_FAIL = 0;
    public static final int ASSESSMENT_WAIT = 1;
    public static final int ASSESSMENT_PASS = 2;

    /** 用户id */
    @JsonProperty(value = "user_id")
    private String userId;
    /**
     * 总成绩
     */
    @JsonProperty(value = "total_score")
    private double totalScore;
    /**
     * 得分等级id
     */
    @JsonProperty(value = "score_grade_id")
    private String scoreGradeId;
    /**
     * 得分等级名称
     */
    @JsonProperty(value = "score_grade_name")
    private String scoreGradeName;
    /**
     * 通过分数百分比
     */
    @JsonProperty(value = "pass_grade")
    private double passGrade;
    /**
     * 总分数(string）
     */
    @JsonProperty(value = "total_mark")
    private String totalMark;
    /**
     * 获取考试信息参见考试信息定义
     */
    @JsonProperty(value = "exam")
    private List<ExamBean> exam;

    /**
     * Credit is read from the "credit" key; as a primitive double it stays 0.0 when the key is
     * absent, so a missing value looks the same as zero credit.
     */
    @JsonProperty(value = "credit")
    private double credit;

    /**
     * 考核状态，取值见 ASSESSMENT_FAIL / ASSESSMENT_WAIT / ASSESSMENT_PASS
     */
    @JsonProperty(value = "assessment")
    private int assessment;
    /**
     * The numeric fields are primitives, so the JSON's null or missing values arrive as 0.0 and
     * cannot be told apart from a real zero.
     */
    public void setTotalScore(double totalScore) {
        this.totalScore = totalScore;
    }

    public double getTotalScore() {
        return totalScore;
    }

    public String getTotalMark() {
        return totalMark;
    }

    public void setTotalMark(String totalMark) {
        this.totalMark = totalMark;
    }

    public String getScoreGradeName() {
        return scoreGradeName;
    }

    public void setScoreGradeName(String scoreGradeName) {
        this.scoreGradeName = scoreGradeName;
    }

    public double getPassGrade() {
        return passGrade;
    }

    public void setPassGrade(double passGrade) {
        this.passGrade = passGrade;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public double getCredit() {
        return credit;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public int getAssessment() {
        return assessment;
    }

    public void setAssessment(int assessment) {
        this.assessment = assessment;
    }

    public String getScoreGradeId() {
        return scoreGradeId;
    }

    public void setScoreGradeId(String scoreGradeId) {
        this.scoreGradeId = scoreGradeId;
    }

    public List<ExamBean> getExam() {
        return exam;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through getExam.
     */
    public void setExam(List<ExamBean> exam) {
        this.exam = exam;
    }

    /**
     * One element of the "exam" array. It is declared static so Jackson can create it without an
     * outer TrainUserScoreVo instance.
     */
    public static class ExamBean {
        /**
         * 考核名称
         */
        @JsonProperty(value = "exam_name")
        private String examName;
        /**
         * 考核id
         */
        @JsonProperty(value = "exam_id")
        private String examId;
        /**
         * 成绩百分比（占总成绩比例）
         */
        @JsonProperty(value = "percentage")
        private double percentage;
        /**
         * 分数
         */
        @JsonProperty(value = "score")
        private double score;

        public String getExamName() {
            return examName;
        }

        public void setExamName(String examName) {
            this.examName = examName;
        }

        public String getExamId() {
            return examId;
        }

        public void setExamId(String examId) {
            this.examId = examId;
        }

        public double getPercentage() {
            return percentage;
        }

        public void setPercentage(double percentage) {
            this.percentage = percentage;
        }

        public double getScore() {
            return score;
        }

        public void setScore(double score) {
            this.score = score;
        }
    }
}
