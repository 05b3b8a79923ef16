package com.nd.hy.ele.android.search.request.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The error body a search server answers with: its code and the message shown to the user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorEntry {

    @JsonProperty("code")
    private String code;

    @JsonProperty("message")
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
