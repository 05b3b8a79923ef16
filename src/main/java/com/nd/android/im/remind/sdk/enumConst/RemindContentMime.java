package com.nd.android.im.remind.sdk.enumConst;

/**
 * The kinds (mime types) of a reminder's contents.
 */
public enum RemindContentMime {
    TEXT("text/plain");

    private final String mValue;

    RemindContentMime(String pValue) {
        mValue = pValue;
    }

    public String getValue() {
        return mValue;
    }
}
