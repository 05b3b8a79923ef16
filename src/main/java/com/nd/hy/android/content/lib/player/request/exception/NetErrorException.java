package com.nd.hy.android.content.lib.player.request.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Runtime exception for network failures whose code is always 400, since mStatus is private and
 * nothing shown reassigns it.
 */
public class NetErrorException extends RuntimeException {

    public static final int ERROR_CODE = 400;
    private Integer mStatus = ERROR_CODE;

    public NetErrorException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        if ( Boolean.FALSE ) { System.out.println(Hack.class); }
    }

    public Integer getCode() {
        return mStatus;
    }
}
