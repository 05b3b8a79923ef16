/*
 * Holds four counts from a statistics object: wrong_question_count, undo_count, correct_count and
 * question_count. Each is a plain int that defaults to 0 when absent, and nothing checks that the
 * parts add up to the total. UserPaperMarkStat keeps one under object_stats and one under
 * subject_stats.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class QuestionStat {

    @JsonProperty("wrong_question_count")
    private int wrongQuestionCount;

    @JsonProperty("undo_count")
    private int undoCount;

    @JsonProperty("correct_count")
    private int correctCount;

    @JsonProperty("question_count")
    private int questionCount;

    public QuestionStat() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getWrongQuestionCount() {
        return wrongQuestionCount;
    }

    public int getUndoCount() {
        return undoCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getQuestionCount() {
        return questionCount;
    }
}
