/*
 * Both ServiceListener callbacks are empty, so it serves where a listener is required or as a base
 * overriding only one of them.
 */
package com.nd.sdp.ele.android.download.core;

import com.nd.sdp.imapp.fix.Hack;

public class SimpleServiceListener implements ServiceListener {

    public SimpleServiceListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onServiceConnected() {

    }

    @Override
    public void onServiceDisconnected() {

    }
}
