// Stand-in for Google Play Core's SplitInstallException.
package com.google.android.play.core.splitinstall;

public class SplitInstallException extends Exception {

    private final int mErrorCode;

    public SplitInstallException(int errorCode) {
        super("Split Install Error(" + errorCode + ")");
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
