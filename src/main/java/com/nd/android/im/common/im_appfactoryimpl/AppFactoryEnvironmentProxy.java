/*
 * Supplies environment values to the proxy layer from the host app. The context comes from the
 * application registered with AppFactory, and the language is whatever
 * ClientResourceUtils.getAppMafAcceptLanguage returns. Nothing is cached, so each call reads the
 * current value.
 */
package com.nd.android.im.common.im_appfactoryimpl;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.sdp.android.proxylayer.environment.IEnvironmentProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResourceUtils;

@Keep
@Service(IEnvironmentProxy.class)
public class AppFactoryEnvironmentProxy implements IEnvironmentProxy {
    public AppFactoryEnvironmentProxy() {
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public Context getContext() {
        // An application context rather than an activity, so holding it does not keep any screen
        // alive.
        return AppFactory.instance().getIApfApplication().getApplicationContext();
    }

    @Override
    public String getLocaleLanguage() {
        return ClientResourceUtils.getAppMafAcceptLanguage();
    }
}
