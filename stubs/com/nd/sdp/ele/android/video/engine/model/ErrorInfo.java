// Stands in for the video SDK's description of a play failure: its kind, text, extra detail and cause.
package com.nd.sdp.ele.android.video.engine.model;

public class ErrorInfo {
    private PlayErrorType mErrorType;
    private String mErrorDesc;
    private String mExtraInfo;
    private Throwable mCauseException;

    public PlayErrorType getErrorType() {
        return mErrorType;
    }

    public void setErrorType(PlayErrorType errorType) {
        mErrorType = errorType;
    }

    public String getErrorDesc() {
        return mErrorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        mErrorDesc = errorDesc;
    }

    public String getExtraInfo() {
        return mExtraInfo;
    }

    public void setExtraInfo(String extraInfo) {
        mExtraInfo = extraInfo;
    }

    public Throwable getCauseException() {
        return mCauseException;
    }

    public void setCauseException(Throwable causeException) {
        mCauseException = causeException;
    }
}
