/*
 * Checked exception that carries only a message.
 */
package com.nd.smartcan.appfactory.component;

public class ApfIllegalStateException extends Exception {

    public ApfIllegalStateException(final String msg) {
        super(msg);
    }

}
