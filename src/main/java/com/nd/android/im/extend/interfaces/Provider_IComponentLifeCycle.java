/*
 * Service-loader provider that lists AppFactoryLifeCycle as the implementation class for the
 * component life-cycle service.
 */
package com.nd.android.im.extend.interfaces;

import android.support.annotation.Keep;

import com.nd.android.im.common.im_appfactoryimpl.AppFactoryLifeCycle;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

/**
 * IM组件生命周期 Service 的服务提供者
 */
@Keep
public final class Provider_IComponentLifeCycle implements IServiceProvider {
    @Override
    public Collection<Class> provide() {
        // A one-element list; any further implementation class has to be added here.
        return Arrays.<Class>asList(AppFactoryLifeCycle.class);
    }
}
