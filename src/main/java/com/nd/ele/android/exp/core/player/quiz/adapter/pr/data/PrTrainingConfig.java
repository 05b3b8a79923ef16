/*
 * Reply to that request: the data the component sent, echoed under "data", plus this attempt's
 * training settings under "config".
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.pr.data;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.model.AnswerConfig;

/**
 * 回给问答训练组件的扩展设置：它请求时带来的数据与本次作答的问答训练配置
 */
public class PrTrainingConfig {

    /**
     * Kept as text, so it is written back as a JSON string rather than a nested object.
     */
    @JsonProperty("data")
    private final String data;

    @JsonProperty("config")
    private final AnswerConfig.QuestionTypeConfig.PrConfig config;

    public PrTrainingConfig(String data, AnswerConfig.QuestionTypeConfig.PrConfig config) {
        this.data = data;
        this.config = config;
    }

    public String getData() {
        return data;
    }

    public AnswerConfig.QuestionTypeConfig.PrConfig getConfig() {
        return config;
    }
}
