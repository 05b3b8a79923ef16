/*
 * Service provider that names the OnMessageSendListener implementations for a service loader:
 * BigConvMessageSendListener and OnMessageSendListenerImpl, returned by provide() in that order.
 */
package com.nd.sdp.im.imcore.callback;

import android.support.annotation.Keep;

import com.nd.android.coresdk.transportLayer.listenerImpl.OnMessageSendListenerImpl;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.im.bigconv.sdk.BigConvMessageSendListener;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_OnMessageSendListener implements IServiceProvider<OnMessageSendListener> {

    public Provider_OnMessageSendListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class<? extends OnMessageSendListener>> provide() {
        // A new fixed-size list is built per call; adding to it throws
        // UnsupportedOperationException.
        return Arrays.asList(BigConvMessageSendListener.class, OnMessageSendListenerImpl.class);
    }

}
