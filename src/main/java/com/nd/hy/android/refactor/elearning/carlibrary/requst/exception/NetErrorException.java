/*
 * Unchecked exception for network failures that keeps its cause and always reports 400 from
 * getCode, since mStatus starts at ERROR_CODE and is never reassigned.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.requst.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 网络异常：如网络不通、DNS解析失败等。
 */
public class NetErrorException extends RuntimeException {

    public static final int ERROR_CODE = 400;
    private Integer mStatus = ERROR_CODE;

    public NetErrorException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getCode() {
        return mStatus;
    }
}
