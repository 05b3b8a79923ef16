/*
 * Always serialises with "exit" set to true; the field is fixed, so there is nothing to set.
 */
package com.nd.ele.android.exp.core.player.quiz.adapter.pr.data;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 告诉问答训练组件：用户确认退出
 */
public class PrTrainingExitState {

    @JsonProperty("exit")
    private final boolean exit = true;

    public boolean isExit() {
        return exit;
    }
}
