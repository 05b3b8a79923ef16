/*
 * Implements IServiceProvider by returning a one-element list that names ComponentLifeCycle_Group.
 */
package com.nd.sdp.android.proxylayer.lifecycleProxy;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

import nd.sdp.android.im.reconstruct.ComponentLifeCycle_Group;

/**
 * Keep stops code shrinking from removing or renaming this class.
 */
@Keep
public final class Provider_ILifeCycleProxy implements IServiceProvider {
    public Provider_ILifeCycleProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        // Builds a new fixed-size list on each call; nothing can be added to it or removed from
        // it.
        return Arrays.<Class>asList(ComponentLifeCycle_Group.class);
    }
}
