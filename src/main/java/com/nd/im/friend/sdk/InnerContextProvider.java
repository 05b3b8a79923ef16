package com.nd.im.friend.sdk;

import android.content.Context;

import com.nd.sdp.android.proxylayer.environment.EnvironmentProxy;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Exposes the application Context held by EnvironmentProxy through a static accessor; instances
 * hold no state.
 */
public class InnerContextProvider {

    public InnerContextProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Context getContext() {
        return EnvironmentProxy.getContext();
    }
}
