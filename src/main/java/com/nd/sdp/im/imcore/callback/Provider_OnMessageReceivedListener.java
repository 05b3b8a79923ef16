/*
 * Service provider that names the OnMessageReceivedListener implementations for a service loader;
 * provide() builds a new fixed-size list of both classes on each call.
 */
package com.nd.sdp.im.imcore.callback;

import android.support.annotation.Keep;

import com.nd.android.coresdk.transportLayer.listenerImpl.OnMessageReceivedListenerImpl;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.im.bigconv.sdk.BigConvMessageReceivedListener;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_OnMessageReceivedListener implements IServiceProvider<OnMessageReceivedListener> {

    public Provider_OnMessageReceivedListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class<? extends OnMessageReceivedListener>> provide() {
        // BigConvMessageReceivedListener comes first and OnMessageReceivedListenerImpl second;
        // whether that order is kept depends on the loader that reads this list.
        return Arrays.asList(BigConvMessageReceivedListener.class, OnMessageReceivedListenerImpl.class);
    }

}
