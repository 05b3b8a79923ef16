package com.nd.smartcan.datatransfer.SelfException;

import java.io.IOException;

/**
 * IOException raised when the server answers a transfer request with an error status; the
 * downloaders read the status through getResponseCode to decide on failover.
 */
public class SelfIOException extends IOException {

    private final int responseCode;

    public SelfIOException(int responseCode, String message) {
        super(message);
        this.responseCode = responseCode;
    }

    public int getResponseCode() {
        return responseCode;
    }
}
