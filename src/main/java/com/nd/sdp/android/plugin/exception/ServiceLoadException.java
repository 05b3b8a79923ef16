/*
 * Checked exception for a failed service load, built from either a message or a wrapped cause,
 * never both.
 */
package com.nd.sdp.android.plugin.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Service加载异常.
 */

public class ServiceLoadException extends Exception {
    public ServiceLoadException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ServiceLoadException(Throwable cause) {
        super(cause);
    }
}
