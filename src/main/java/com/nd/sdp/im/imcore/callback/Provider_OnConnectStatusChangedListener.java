/*
 * Names the listener classes that BaseCallBackSet loads into each
 * OnConnectStatusChangedListenerSet when it is made, alongside listeners added at run time.
 */
package com.nd.sdp.im.imcore.callback;

import android.support.annotation.Keep;

import com.nd.android.coresdk.message.messageComplete.OnConnectStatusChangedListenerImplForComplete;
import com.nd.android.coresdk.transportLayer.listenerImpl.OnConnectStatusChangedListenerImpl;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

/**
 * The implementations of OnConnectStatusChangedListener that the service loader creates (their @Service classes).
 */
@Keep
public final class Provider_OnConnectStatusChangedListener implements IServiceProvider<OnConnectStatusChangedListener> {

    @Override
    public Collection<Class<? extends OnConnectStatusChangedListener>> provide() {
        // Both classes land in each new set, so both are told of every status change; listing
        // another class here adds it to sets made afterwards.
        return Arrays.asList(OnConnectStatusChangedListenerImpl.class, OnConnectStatusChangedListenerImplForComplete.class);
    }
}
