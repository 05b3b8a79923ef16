package com.nd.sdp.livepush.core.base;

/**
 * An error of the live component's own rules (no signed-in user, no organisation...) or of a
 * request, told with its message.
 */
public class BaseException extends Exception {

    public BaseException(String message) {
        super(message);
    }
}
