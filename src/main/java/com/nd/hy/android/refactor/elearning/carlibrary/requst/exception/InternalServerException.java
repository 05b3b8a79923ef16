package com.nd.hy.android.refactor.elearning.carlibrary.requst.exception;

import com.nd.hy.android.refactor.elearning.carlibrary.requst.common.ErrorEntry;

/**
 * A card configuration request the server failed on (status 500), with the error it answered.
 */
public class InternalServerException extends RuntimeException {

    private final ErrorEntry mErrorEntry;

    public InternalServerException(String detailMessage, ErrorEntry errorEntry, Throwable throwable) {
        super(detailMessage, throwable);
        mErrorEntry = errorEntry;
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
