/*
 * Read from the spoken-English component's JSON reply: a list of per-quiz answers, each pairing a
 * question id with its answer data.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.oral.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * 口语训练组件交回的答案：每题一段
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrainOralAnswer {

    /**
     * Stays null if the reply has no "answer_contents" key.
     */
    @JsonProperty("answer_contents")
    private List<AnswerContent> answerContents;

    public List<AnswerContent> getAnswerContents() {
        return answerContents;
    }

    /**
     * Unknown keys are skipped, so extra fields in the reply do not make parsing fail.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AnswerContent {

        @JsonProperty("question_id")
        private String questionId;

        @JsonProperty("answer_data")
        private String answerData;

        public String getQuestionId() {
            return questionId;
        }

        public String getAnswerData() {
            return answerData;
        }
    }
}
