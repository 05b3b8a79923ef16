package com.nd.edu.router.sdk.request.exception;

/**
 * A router request the server refused, with the server's message to show.
 */
public class BizException extends RuntimeException {

    public BizException(String detailMessage) {
        super(detailMessage);
    }
}
