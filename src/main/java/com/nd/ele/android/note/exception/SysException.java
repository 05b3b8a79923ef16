package com.nd.ele.android.note.exception;

/**
 * A note request whose answer could not be read.
 */
public class SysException extends RuntimeException {

    public SysException(String message) {
        super(message);
    }
}
