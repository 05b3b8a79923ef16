/*
 * Implements IServiceProvider by returning a one-element list that names AppFactoryEvent.
 */
package com.nd.sdp.android.proxylayer.eventProxy;

import android.support.annotation.Keep;

import com.nd.android.im.common.im_appfactoryimpl.AppFactoryEvent;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
public final class Provider_IEventProxy implements IServiceProvider {
    public Provider_IEventProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        // The list is fixed-size, so callers cannot add or remove entries.
        return Arrays.<Class>asList(AppFactoryEvent.class);
    }
}
