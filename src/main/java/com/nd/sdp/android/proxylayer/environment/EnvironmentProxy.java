/*
 * Static facade for environment queries. On class load it picks the highest-priority
 * IEnvironmentProxy, or a DefaultEnvironmentProxy when none is registered, and forwards both
 * getters to it.
 */
package com.nd.sdp.android.proxylayer.environment;

import android.content.Context;

import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class EnvironmentProxy {
    /**
     * Never null after static initialisation, so the getters skip null checks; with the fallback
     * in place, getContext can still return null.
     */
    private static IEnvironmentProxy mEnvironmentProxy;

    static {
        List<IEnvironmentProxy> environmentProxies = ServiceLoaderUtils.getFromServiceLoaderAndSort(IEnvironmentProxy.class);
        if (!environmentProxies.isEmpty()) {
            mEnvironmentProxy = environmentProxies.get(0);
        } else {
            mEnvironmentProxy = new DefaultEnvironmentProxy();
        }
    }

    public EnvironmentProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取Context
     * @return Context
     */
    public static Context getContext() {
        return mEnvironmentProxy.getContext();
    }

    /**
     * 获取语言
     * @return 当前语言
     */
    public static String getLocaleLanguage(){
        return mEnvironmentProxy.getLocaleLanguage();
    }
}
