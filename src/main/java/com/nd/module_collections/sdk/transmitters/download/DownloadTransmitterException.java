package com.nd.module_collections.sdk.transmitters.download;

/**
 * A favorite's file could not be downloaded (no file id, no local folder).
 */
public class DownloadTransmitterException extends Exception {

    public DownloadTransmitterException(String message) {
        super(message);
    }

    public DownloadTransmitterException(String message, Throwable cause) {
        super(message, cause);
    }
}
