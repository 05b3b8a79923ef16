package com.nd.ele.android.note.exception;

/**
 * A note request that could not reach the server.
 */
public class NetworkException extends RuntimeException {

    public NetworkException(String message) {
        super(message);
    }
}
