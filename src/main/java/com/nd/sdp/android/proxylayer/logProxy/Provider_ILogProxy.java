/*
 * Implements IServiceProvider by returning a one-element list that names AppFactoryLogger.
 */
package com.nd.sdp.android.proxylayer.logProxy;

import android.support.annotation.Keep;

import com.nd.android.im.common.im_appfactoryimpl.AppFactoryLogger;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_ILogProxy implements IServiceProvider{
    public Provider_ILogProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        // Returns a fixed-size list that callers cannot add to or remove from; a new list is built
        // on each call.
        return Arrays.<Class>asList(AppFactoryLogger.class);
    }
}
