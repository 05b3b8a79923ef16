/*
 * Broadcasts lifecycle, login, logout, named and network events to each ILifeCycleProxy that
 * ServiceLoaderUtils found when the class loaded. Each static method walks the shared list in its
 * stored order and passes its arguments through unchanged. Network changes reach only entries that
 * also implement ILifeCycleProxyExt, and getContext just reads EnvironmentProxy.
 */
package com.nd.sdp.android.proxylayer.lifecycleProxy;

import android.content.Context;

import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.android.proxylayer.environment.EnvironmentProxy;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LifeCycleProxy {
    /**
     * Filled once by the static block and only read afterwards; if it is empty, every method does
     * nothing.
     */
    private static List<ILifeCycleProxy> mProxies = new ArrayList<ILifeCycleProxy>();

    static {
        // Unlike the other proxies here, this uses the unsorted lookup and keeps all
        // implementations, not just the first.
        mProxies.addAll(ServiceLoaderUtils.getFromServiceLoader(ILifeCycleProxy.class));
    }

    public LifeCycleProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void onInit(Context context) {
        // An exception thrown by one callback ends the loop, so later entries miss that event; the
        // same holds in each method below.
        for (ILifeCycleProxy proxy : mProxies) {
            proxy.onInit(context);
        }
    }

    public static void afterInit(Context context) {
        for (ILifeCycleProxy proxy : mProxies) {
            proxy.afterInit(context);
        }
    }

    public static void afterInitByAsyn(Context context) {
        for (ILifeCycleProxy proxy : mProxies) {
            proxy.afterInitByAsyn(context);
        }
    }

    public static void onDestroy(Context context) {
        for (ILifeCycleProxy proxy : mProxies) {
            proxy.onDestroy(context);
        }
    }

    public static void loginEvent(Context context, Map map) {
        for (ILifeCycleProxy proxy : mProxies) {
            proxy.loginEvent(context, map);
        }
    }

    public static void logOutEvent(Context context, Map map) {
        for (ILifeCycleProxy proxy : mProxies) {
            proxy.logOutEvent(context, map);
        }
    }

    public static void receiveEvent(Context context, String methodName, Map param) {
        for (ILifeCycleProxy proxy : mProxies) {
            proxy.receiveEvent(context, methodName, param);
        }
    }

    public static void onNetworkChanged(boolean isConnected) {
        for (ILifeCycleProxy proxy : mProxies) {
            // Plain ILifeCycleProxy entries have no network callback and are skipped.
            if (proxy instanceof ILifeCycleProxyExt) {
                ((ILifeCycleProxyExt) proxy).onNetworkChanged(isConnected);
            }
        }
    }

    public static Context getContext() {
        return EnvironmentProxy.getContext();
    }
}
