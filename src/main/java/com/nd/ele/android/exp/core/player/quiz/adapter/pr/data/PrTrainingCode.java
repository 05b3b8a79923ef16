/*
 * Parsed from the training component's request for extra settings; only "code" is read and other
 * keys are ignored.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.pr.data;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 问答训练组件请求扩展设置时带来的编码
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PrTrainingCode {

    @JsonProperty("code")
    private String code;

    public String getCode() {
        return code;
    }
}
