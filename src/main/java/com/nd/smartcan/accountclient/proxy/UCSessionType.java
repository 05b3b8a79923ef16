/*
 * Session kinds, each carrying the fixed integer code that getValue returns: 0, 1 and 2 in
 * declaration order.
 */
package com.nd.smartcan.accountclient.proxy;

/**
 * 会话类型
 */
public enum UCSessionType {
    REGISTER(0),
    LOGIN(1),
    RESET_PASSWORD(2);

    private final int mValue;

    UCSessionType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
