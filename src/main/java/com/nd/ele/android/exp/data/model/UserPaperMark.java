/*
 * Binds a mark record's session_id and its MarkStrategy, read from the strategy key rather than
 * mark_strategy as in Exam; either is null when absent.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class UserPaperMark {
    @JsonProperty("session_id")
    private String sessionId;

    @JsonProperty("strategy")
    private MarkStrategy markStrategy;

    public UserPaperMark() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSessionId() {
        return sessionId;
    }

    public MarkStrategy getMarkStrategy() {
        return markStrategy;
    }
}
