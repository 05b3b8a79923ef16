package com.nd.hy.android.error.log.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What went wrong: a code (see ErrorType), the message, its cause, and the user it happened to.
 */
public class ErrorMessage {

    @JsonProperty("code")
    public int code;

    @JsonProperty("message")
    public String message;

    @JsonProperty("cause")
    public String cause;

    @JsonProperty("user_id")
    public String userId;

    @JsonProperty("user_name")
    public String userName;

    public static Builder builder() {
        return new Builder();
    }

    /** Builds an error message field by field. */
    public static class Builder {
        private final ErrorMessage mErrorMessage = new ErrorMessage();

        public Builder code(int code) {
            mErrorMessage.code = code;
            return this;
        }

        public Builder message(String message) {
            mErrorMessage.message = message;
            return this;
        }

        public Builder cause(String cause) {
            mErrorMessage.cause = cause;
            return this;
        }

        public ErrorMessage build() {
            return mErrorMessage;
        }
    }
}
