package com.nd.edu.router.sdk.request.exception;

/**
 * A router request whose answer could not be read, with the message to show.
 */
public class SysException extends RuntimeException {

    public SysException(String detailMessage) {
        super(detailMessage);
    }
}
