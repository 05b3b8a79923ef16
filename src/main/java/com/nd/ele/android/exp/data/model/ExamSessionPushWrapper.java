/*
 * Outer object of an exam-session push message; Jackson fills value from the JSON field
 * "event_value", which holds an ExamSessionPushValue.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 推送内容包装类
 */

public class ExamSessionPushWrapper implements Serializable {

    @JsonProperty("event_value")
    private ExamSessionPushValue value;

    public ExamSessionPushWrapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when the message had no event_value.
     */
    public ExamSessionPushValue getValue() {
        return value;
    }

    public void setValue(ExamSessionPushValue value) {
        this.value = value;
    }
}
