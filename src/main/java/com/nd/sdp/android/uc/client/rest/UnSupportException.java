/*
 * Signals that request() could not get a NetworkRequest from ClientResource; it carries a fixed
 * message.
 */
package com.nd.sdp.android.uc.client.rest;

import com.nd.sdp.imapp.fix.Hack;

public class UnSupportException extends Exception {

    public UnSupportException() {
        super("can not build Request by ClientResource");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
