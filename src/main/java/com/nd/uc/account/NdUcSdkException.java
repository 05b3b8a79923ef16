/*
 * Checked exception for this SDK that can carry an error code. Only the three-argument constructor
 * sets that code, so getErrorCode returns null for exceptions built with the other two.
 */
package com.nd.uc.account;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 该SDK中的所有异常均为此类异常
 */
public class NdUcSdkException extends Exception {

    private String mCode;

    public NdUcSdkException(String detailMessage) {
        super(detailMessage);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public NdUcSdkException(String code, String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        mCode = code;
    }

    public NdUcSdkException(Throwable cause) {
        super(cause);
    }

    public String getErrorCode() {
        return mCode;
    }
}
