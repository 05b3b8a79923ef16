/*
 * Pairs a question id with the spoken-English settings for this attempt; Jackson writes them under
 * "question_id" and "config", the settings as a nested object.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.oral.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.AnswerConfig;

/**
 * 交给口语训练组件的本次作答的口语配置
 */
public class TrainOralConfig {

    @JsonProperty("question_id")
    private final String questionId;

    @JsonProperty("config")
    private final AnswerConfig.QuestionTypeConfig.EnOralConfig config;

    public TrainOralConfig(String questionId, AnswerConfig.QuestionTypeConfig.EnOralConfig config) {
        this.questionId = questionId;
        this.config = config;
    }

    public String getQuestionId() {
        return questionId;
    }

    public AnswerConfig.QuestionTypeConfig.EnOralConfig getConfig() {
        return config;
    }
}
