// Stands in for the e-learning download SDK's download failure.
package com.nd.sdp.ele.android.download.core.exception;

public class DownloadException extends Exception {
    public DownloadException(String message) {
        super(message);
    }
}
