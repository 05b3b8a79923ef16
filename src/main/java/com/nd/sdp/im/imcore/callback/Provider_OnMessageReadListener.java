/*
 * Names the one OnMessageReadListener implementation that each OnMessageReadListenerSet loads when
 * it is made.
 */
package com.nd.sdp.im.imcore.callback;

import android.support.annotation.Keep;

import com.nd.android.coresdk.transportLayer.listenerImpl.OnMessageReadListenerImpl;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Collection;
import java.util.Collections;

/**
 * Kept from shrinking because the service loader instantiates this provider by reflection.
 */
@Keep
public final class Provider_OnMessageReadListener implements IServiceProvider<OnMessageReadListener> {

    @Override
    public Collection<Class<? extends OnMessageReadListener>> provide() {
        // singletonList is a fixed one-element list, so listing a second implementation needs a
        // different list.
        return Collections.<Class<? extends OnMessageReadListener>>singletonList(OnMessageReadListenerImpl.class);
    }
}
