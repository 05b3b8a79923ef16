package com.nd.hy.android.share.request.exception;

/**
 * A share request the server or the module refused, with the message to show.
 */
public class BizException extends RuntimeException {

    public BizException(String message) {
        super(message);
    }
}
