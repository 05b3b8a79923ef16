package com.nd.sdp.star.starmodule.exception;

/**
 * The failure of a star command: the HTTP status, the server's error code and the host (service id)
 * that answered, beside the message.
 */
public class StarCmdException extends Exception {

    private final int httpCode;
    private final String errorCode;
    private final String hostId;

    public StarCmdException(String message, int httpCode, String errorCode, String hostId) {
        super(message);
        this.httpCode = httpCode;
        this.errorCode = errorCode;
        this.hostId = hostId;
    }

    public int getHttpCode() {
        return httpCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getHostId() {
        return hostId;
    }
}
