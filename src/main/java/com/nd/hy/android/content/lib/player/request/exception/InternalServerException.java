package com.nd.hy.android.content.lib.player.request.exception;

import com.nd.hy.android.content.lib.player.request.common.ErrorEntry;

/**
 * A content library request the server failed on (status 500), with the error it answered.
 */
public class InternalServerException extends RuntimeException {

    private final ErrorEntry errorEntry;

    public InternalServerException(String message, ErrorEntry errorEntry, Throwable cause) {
        super(message, cause);
        this.errorEntry = errorEntry;
    }

    public ErrorEntry getErrorEntry() {
        return errorEntry;
    }
}
