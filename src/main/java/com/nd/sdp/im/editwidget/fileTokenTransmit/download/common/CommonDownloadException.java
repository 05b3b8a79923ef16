/*
 * Checked exception that carries an integer error code alongside the message; CommonDownloader
 * raises it for a failed download, with the HTTP state as the code.
 */
package com.nd.sdp.im.editwidget.fileTokenTransmit.download.common;

public class CommonDownloadException extends Exception {
    private int mErrorCode = 0;

    public CommonDownloadException(int pErrorCode) {
        // Uses an empty message rather than null, with no cause.
        this("", pErrorCode);
    }

    public CommonDownloadException(String message, int pErrorCode) {
        this(message, null, pErrorCode);
    }

    public CommonDownloadException(String message, Throwable cause, int pErrorCode) {
        super(message, cause);
        this.mErrorCode = pErrorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
