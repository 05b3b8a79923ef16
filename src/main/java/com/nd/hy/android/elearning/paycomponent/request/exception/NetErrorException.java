package com.nd.hy.android.elearning.paycomponent.request.exception;

/**
 * A pay request that did not reach the server.
 */
public class NetErrorException extends RuntimeException {

    public NetErrorException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
