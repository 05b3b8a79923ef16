/*
 * Read-only question counts that Jackson fills from the JSON key on each field; UserPaperMarkStat
 * holds one instance for objective questions and one for subjective questions. There are no
 * setters, so the values come only from deserialization, and any key missing from the JSON leaves
 * its count at 0.
 */
package com.nd.ele.exercise.model;

import com.fasterxml.jackson.annotation.JsonProperty;

public class QuestionStat {
    /**
     * 题目数量
     */
    @JsonProperty("question_count")
    private int questionCount;
    /**
     * 答对题目数量
     */
    @JsonProperty("correct_count")
    private int correctCount;
    /**
     * 答错题目数量
     */
    @JsonProperty("wrong_question_count")
    private int wrongQuestionCount;
    /**
     * 没答题目数量
     */
    @JsonProperty("undo_count")
    private int undoCount;

    public int getCorrectCount() {
        return correctCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getUndoCount() {
        return undoCount;
    }

    public int getWrongQuestionCount() {
        return wrongQuestionCount;
    }
}
