package com.nd.hy.android.elearning.paycomponent.request.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The error body the pay servers answer: a code and a message.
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
