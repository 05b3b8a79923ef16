package com.nd.hy.android.share.request.exception;

/**
 * A share request that failed for a reason other than the server's own answer.
 */
public class SysException extends RuntimeException {

    public SysException(String message) {
        super(message);
    }
}
