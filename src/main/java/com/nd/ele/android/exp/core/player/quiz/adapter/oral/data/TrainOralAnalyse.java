/*
 * Wraps one quiz for analysis by the spoken-English component; Jackson writes it as an object
 * whose "question" member holds the id, page address and answer.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.oral.data;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 交给口语训练组件解析的一题：题目、课件地址与用户答案
 */
public class TrainOralAnalyse {

    @JsonProperty("question")
    private final Question question;

    public TrainOralAnalyse(Question question) {
        this.question = question;
    }

    public Question getQuestion() {
        return question;
    }

    /**
     * Immutable: all three values are set once in the constructor and only read afterwards, and
     * the JSON keys come from the annotations rather than the field names.
     */
    public static class Question {

        @JsonProperty("question_id")
        private final String questionId;

        @JsonProperty("question_url")
        private final String questionUrl;

        @JsonProperty("answer")
        private final String answer;

        public Question(String questionId, String questionUrl, String answer) {
            this.questionId = questionId;
            this.questionUrl = questionUrl;
            this.answer = answer;
        }

        public String getQuestionId() {
            return questionId;
        }

        public String getQuestionUrl() {
            return questionUrl;
        }

        public String getAnswer() {
            return answer;
        }
    }
}
