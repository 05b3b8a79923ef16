/*
 * Parsed from the training component when it saves an answer: question id, state text and answer
 * data, each null when its key is missing.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.pr.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 问答训练组件保存的一题答案：状态为 COMPLETE 时已完成
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrTrainingSaveAnswer {

    @JsonProperty("question_id")
    private String questionId;

    /**
     * Kept as plain text; this class never compares it.
     */
    @JsonProperty("answer_state")
    private String answerState;

    @JsonProperty("answer_data")
    private String answerData;

    public String getQuestionId() {
        return questionId;
    }

    public String getAnswerState() {
        return answerState;
    }

    public String getAnswerData() {
        return answerData;
    }
}
