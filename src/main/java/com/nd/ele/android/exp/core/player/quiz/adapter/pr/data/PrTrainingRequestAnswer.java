/*
 * Parsed from the training component when it asks for a quiz's stored answer; only "question_id"
 * is read and other keys are ignored.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.pr.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 问答训练组件索取某题已有答案的请求
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrTrainingRequestAnswer {

    @JsonProperty("question_id")
    private String questionId;

    public String getQuestionId() {
        return questionId;
    }
}
