package com.nd.ele.android.note.exception;

import com.nd.ele.android.note.service.api.ErrorEntry;

/**
 * A note request the server refused with an error body (its code and message).
 */
public class InternalServerException extends RuntimeException {

    private final ErrorEntry mErrorEntry;

    public InternalServerException(ErrorEntry errorEntry) {
        super(errorEntry == null ? null : errorEntry.getMessage());
        mErrorEntry = errorEntry;
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }

    public String getCode() {
        return mErrorEntry == null ? null : mErrorEntry.getCode();
    }
}
