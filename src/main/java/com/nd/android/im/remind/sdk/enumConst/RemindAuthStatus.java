package com.nd.android.im.remind.sdk.enumConst;

/**
 * The answer of a receiver to a remind request.
 */
public enum RemindAuthStatus {
    Accept("accept"),
    Refuse("refuse");

    private final String mValue;

    RemindAuthStatus(String pValue) {
        mValue = pValue;
    }

    public String getValue() {
        return mValue;
    }
}
