/*
 * Names the classes this provider offers: provide returns a fixed-size, one-element list holding
 * AppFactoryNetworkProxy.
 */
package com.nd.sdp.android.proxylayer.networkProxy;

import android.support.annotation.Keep;

import com.nd.android.im.common.im_appfactoryimpl.AppFactoryNetworkProxy;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_INetworkProxy implements IServiceProvider {
    public Provider_INetworkProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        // Arrays.asList gives a fixed-size list, so callers cannot add to it.
        return Arrays.asList(new Class[]{
                AppFactoryNetworkProxy.class
        });
    }
}
