/*
 * Holds the code and message of a server error body in an unchecked exception, so a failed request
 * can reach an Rx error callback carrying the server's own text; fields the body has beyond these
 * two are ignored.
 */
package com.nd.ele.android.note.service.api;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The error body of the note servers ({"code": "...", "message": "..."}), thrown as it is.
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

    /**
     * Returns the parsed field instead of Throwable's own message, so getMessage gives null when
     * the body had no message.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
