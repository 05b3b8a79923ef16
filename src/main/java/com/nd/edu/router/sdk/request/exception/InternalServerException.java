package com.nd.edu.router.sdk.request.exception;

import com.nd.edu.router.sdk.request.common.ErrorEntry;

/**
 * The access-limit server failed (HTTP 500); keeps the server's error body.
 */
public class InternalServerException extends RuntimeException {

    public static final int ERROR_CODE = 500;

    private final ErrorEntry mErrorEntry;

    public InternalServerException(String detailMessage, ErrorEntry errorEntry, Throwable e) {
        super(detailMessage, e);
        mErrorEntry = errorEntry;
    }
}
