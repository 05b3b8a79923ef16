/*
 * Four payment-notice modes, each carrying a fixed int code from 0 to 3 that getValue() returns.
 */
package com.nd.android.im.remindview.remindItem.remindMethodItem.notice;

public enum NoticeType {
    NONE(0),
    VIP(1),
    WALLET(2),
    BOTH(3);

    private int mValue;
    NoticeType(int pValue){
        mValue = pValue;
    }

    public int getValue() {
        return mValue;
    }
}
