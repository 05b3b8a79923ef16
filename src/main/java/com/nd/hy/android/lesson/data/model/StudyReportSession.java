/*
 * Wraps a single string, which Jackson binds to the JSON key "authorization", in a Serializable
 * holder with a plain getter and setter.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class StudyReportSession implements Serializable {

    /**
     * Null until it is set or read from JSON.
     */
    @JsonProperty("authorization")
    private String authorization;

    public StudyReportSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

}
