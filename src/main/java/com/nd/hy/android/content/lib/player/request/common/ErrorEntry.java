package com.nd.hy.android.content.lib.player.request.common;

/**
 * The error body the content library server answers: a code and a message.
 */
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
