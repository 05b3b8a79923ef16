/*
 * Holds one result code for a blacklist check; it starts at 2 until it is set.
 */
package com.nd.sdp.android.blacklistlibrary.bean;

public class PullBlackResult {
    private int mResultCode = 2;

    public int getResultCode() {
        return mResultCode;
    }

    public void setResultCode(int resultCode) {
        mResultCode = resultCode;
    }
}
