/*
 * Unchecked exception for network failures. getCode() always reports 400, because mStatus is
 * private, set from ERROR_CODE and never changed here.
 */
package com.nd.edu.router.sdk.request.exception;

import com.nd.sdp.imapp.fix.Hack;

public class NetErrorException extends RuntimeException {

    public final static int ERROR_CODE = 400;

    private Integer mStatus = ERROR_CODE;

    public NetErrorException(String detailMessage, Throwable e) {
        super(detailMessage, e);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Integer getCode() {
        return mStatus;
    }
}
