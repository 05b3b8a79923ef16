package com.nd.hy.elearnig.certificate.sdk.request.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The error body the certificate server answers (a code and a message), handed on as the request's failure.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorEntry extends RuntimeException {

    @JsonProperty("code")
    private String code;
    @JsonProperty("message")
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
