package com.nd.hy.android.refactor.elearning.carlibrary.requst.exception;

/**
 * A card configuration request the server refused, with its message.
 */
public class BizException extends RuntimeException {

    public BizException(String detailMessage) {
        super(detailMessage);
    }
}
