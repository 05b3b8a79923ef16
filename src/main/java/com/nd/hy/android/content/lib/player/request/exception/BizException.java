package com.nd.hy.android.content.lib.player.request.exception;

/**
 * A content library request the server refused, with the message it answered.
 */
public class BizException extends RuntimeException {

    public BizException(String message) {
        super(message);
    }
}
