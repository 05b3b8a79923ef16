/*
 * Sends each log level straight to android.util.Log with the given tag and message, and reports a
 * priority of 0.
 */
package com.nd.sdp.android.proxylayer.logProxy;

import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

/**
 * LogProxy builds this class directly when its lookup finds no ILogProxy.
 */
public class DefaultLogProxy implements ILogProxy {
    public DefaultLogProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void d(String pTag, String pMessage) {
        Log.d(pTag, pMessage);
    }

    @Override
    public void i(String pTag, String pMessage) {
        Log.i(pTag, pMessage);
    }

    @Override
    public void w(String pTag, String pMessage) {
        Log.w(pTag, pMessage);
    }

    @Override
    public void e(String pTag, String pMessage) {
        Log.e(pTag, pMessage);
    }

    @Override
    public void v(String pTag, String pMessage) {
        Log.v(pTag, pMessage);
    }

    @Override
    public int getPriority() {
        // Fixed at zero; in that fallback LogProxy creates this class itself, so the value plays
        // no part in choosing it.
        return 0;
    }
}
