// Stand-in for the iFlytek speech SDK (MSC, not served by any registry): a failed recognition, with its error code.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    /** The session got no audio to recognise. */
    public static final int NO_DATA = 10118;
    /** No speech service can be reached. */
    public static final int NO_SERVICE = 20001;

    private final int errorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + " (error code: " + errorCode + ")" : getMessage();
    }
}
