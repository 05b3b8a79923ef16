/*
 * Checked exception signalling that a binder could not be loaded; it carries only a message.
 */
package com.nd.sdp.android.plugin.exception;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Binder加载异常.
 */

public class BinderLoadException extends Exception {
    public BinderLoadException(String message) {
        super(message);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
