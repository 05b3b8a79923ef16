/*
 * Checked exception for the proxy layer that wraps a message or a cause, and always reports code 0
 * and an empty error code through ExceptionWrapper.
 */
package com.nd.sdp.android.proxylayer;

import com.nd.sdp.imapp.fix.Hack;

public class ProxyException extends Exception implements ExceptionWrapper{
    public ProxyException(String msg) {
        super(msg);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ProxyException(Throwable cause) {
        super(cause);
    }

    @Override
    public int getCode() {
        return 0;
    }

    @Override
    public String getErrorCode() {
        return "";
    }
}
