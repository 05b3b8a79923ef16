package com.nd.hy.android.share.request.exception;

/**
 * A share request that did not reach the server.
 */
public class NetErrorException extends RuntimeException {

    public NetErrorException(String message, Throwable cause) {
        super(message, cause);
    }
}
