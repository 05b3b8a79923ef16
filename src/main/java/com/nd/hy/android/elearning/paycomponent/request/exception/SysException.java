package com.nd.hy.android.elearning.paycomponent.request.exception;

/**
 * A pay request that failed for another reason than the server refusing it, with a message to show.
 */
public class SysException extends RuntimeException {

    public SysException(String message) {
        super(message);
    }
}
