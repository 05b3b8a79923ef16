package com.nd.hy.android.elearning.paycomponent.request.exception;

import com.nd.hy.android.elearning.paycomponent.request.common.ErrorEntry;

/**
 * A pay request the server failed on (status 500), with the error it answered.
 */
public class InternalServerException extends RuntimeException {

    private final ErrorEntry errorEntry;

    public InternalServerException(String message, ErrorEntry errorEntry, Throwable cause) {
        super(message, cause);
        this.errorEntry = errorEntry;
    }

    public ErrorEntry getErrorEntry() {
        return errorEntry;
    }
}
