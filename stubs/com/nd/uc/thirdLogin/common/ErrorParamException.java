// Stand-in for the third-party sign-in SDK (com.nd.uc.thirdLogin), absent here: WeChat, QQ and the like are not available in this program.
package com.nd.uc.thirdLogin.common;

/** A sign-in request with a missing or wrong parameter; the code tells which. */
public class ErrorParamException extends Exception {

    private final int mErrorCode;

    public ErrorParamException(int errorCode) {
        super("third login parameter error " + errorCode);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
