package com.nd.hy.android.content.lib.player.request.exception;

/**
 * A content library request that failed for a reason other than the server's own answer.
 */
public class SysException extends RuntimeException {

    public SysException(String message) {
        super(message);
    }
}
