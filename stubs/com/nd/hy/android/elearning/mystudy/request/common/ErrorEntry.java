// Stand-in for the my-study module's error entry (request.common.ErrorEntry, absent from the sources): a failed
// request's code (the server's HTTP status, 0 when no server answered) and the message to show.
package com.nd.hy.android.elearning.mystudy.request.common;

public class ErrorEntry {

    private final int code;
    private final String message;

    public ErrorEntry(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
