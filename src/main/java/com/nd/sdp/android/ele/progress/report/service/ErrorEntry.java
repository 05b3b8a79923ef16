package com.nd.sdp.android.ele.progress.report.service;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The error body the progress server answers: a code and a message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorEntry {

    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
