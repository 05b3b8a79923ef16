/*
 * Names the classes this provider offers: provide returns a fixed-size, one-element list holding
 * AppFactoryUC.
 */
package com.nd.sdp.android.proxylayer.ucProxy;

import android.support.annotation.Keep;

import com.nd.android.im.common.im_appfactoryimpl.AppFactoryUC;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_IUCProxy implements IServiceProvider {
    public Provider_IUCProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        return Arrays.asList(new Class[]{
                AppFactoryUC.class
        });
    }
}
