/*
 * Gives each lifecycle callback it overrides an empty body, so a subclass can override only the
 * callbacks it needs and inherit no-ops for the rest.
 */
package com.nd.sdp.android.proxylayer.lifecycleProxy;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * 生命周期代理基类
 *
 */
public class BaseLifecyleProxy implements ILifeCycleProxyExt {
    public BaseLifecyleProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit(Context context) {

    }

    @Override
    public void afterInit(Context context) {

    }

    @Override
    public void afterInitByAsyn(Context context) {

    }

    @Override
    public void onDestroy(Context context) {

    }

    @Override
    public void loginEvent(Context context, Map map) {

    }

    @Override
    public void logOutEvent(Context context, Map map) {

    }

    @Override
    public void receiveEvent(Context context, String methodName, Map param) {

    }

    /**
     * LifeCycleProxy forwards network changes only to ILifeCycleProxyExt instances, so subclasses
     * of this class receive them, while plain ILifeCycleProxy implementations do not.
     */
    @Override
    public void onNetworkChanged(boolean pMap) {

    }
}
