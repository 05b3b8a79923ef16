package com.nd.ele.android.note.exception;

/**
 * A note request the server refused, without an error body.
 */
public class NoteBizException extends RuntimeException {

    public NoteBizException(String message) {
        super(message);
    }
}
