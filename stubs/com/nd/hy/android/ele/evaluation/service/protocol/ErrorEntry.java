// Stand-in for a class of the e-learning evaluation module (com.nd.hy.android.ele.evaluation) absent from the sources,
// written from its callers.
package com.nd.hy.android.ele.evaluation.service.protocol;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The error body of the evaluation server: its code and message.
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

    public void setMessage(String message) {
        this.message = message;
    }
}
