/*
 * Named UC service environments, each with a fixed number from 0 (Product) to 6 (Partner) that
 * getValue returns.
 */
package com.nd.smartcan.accountclient;

/**
 * UC 服务环境
 */
public enum UCEnv {
    Product(0),
    Dev(1),
    Debug(2),
    QA(3),
    Beta(4),
    AWS(5),
    Partner(6);

    private final int mValue;

    UCEnv(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }
}
