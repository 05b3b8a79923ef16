package com.nd.sdp.im.imcore.callback;

import android.support.annotation.Keep;

import com.nd.android.coresdk.transportLayer.listenerImpl.OnCoreErrorListenerImpl;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

/**
 * The implementations of OnCoreErrorListener that the service loader creates (their @Service classes).
 */
@Keep
public final class Provider_OnCoreErrorListener implements IServiceProvider<OnCoreErrorListener> {

    @Override
    public Collection<Class<? extends OnCoreErrorListener>> provide() {
        return Arrays.asList(OnCoreErrorListenerImpl.class);
    }
}
