/*
 * Holds the payload of a pushed exam-session event as Jackson reads it from JSON: the field "id"
 * fills userExamSessionId and "status" fills status.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 推送内容体
 */
public class ExamSessionPushValue implements Serializable {

    /**
     * Read from the JSON field "id", so the Java name and the wire name differ.
     */
    @JsonProperty("id")
    private String userExamSessionId;

    /**
     * Stays 0 when the JSON carries no status.
     */
    @JsonProperty("status")
    private int status;

    public ExamSessionPushValue() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getUserExamSessionId() {
        return userExamSessionId;
    }

    public void setUserExamSessionId(String userExamSessionId) {
        this.userExamSessionId = userExamSessionId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
