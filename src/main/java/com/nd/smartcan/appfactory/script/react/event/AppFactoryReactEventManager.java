/*
 * Forwards events raised by React pages to AppFactory's event center. The constructor registers
 * this object with ReactEventCenterManager. Each triggerEvent call then copies the event
 * parameters into a MapScriptable and hands them, with a Context, to the IApfEvent given at
 * construction.
 */
package com.nd.smartcan.appfactory.script.react.event;

import android.app.Activity;
import android.content.Context;

import com.nd.android.react.wrapper.NdReactContext;
import com.nd.android.react.wrapper.core.event.INdReactEventDispatch;
import com.nd.android.react.wrapper.core.event.ReactEventCenterManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfEvent;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.event.IEventCenterManager;

import java.util.Map;

/**
 * React 协议的事件中心：React 页面触发的事件交给 AppFactory 的事件中心分发给注册的组件
 */
public class AppFactoryReactEventManager implements IEventCenterManager, INdReactEventDispatch {
    private final IApfEvent mApfEvent;

    public AppFactoryReactEventManager(IApfEvent apfEvent) {
        mApfEvent = apfEvent;
        ReactEventCenterManager.init(this);
    }

    @Override
    public void triggerEvent(NdReactContext context, String eventName, Map<String, Object> param) {
        Activity activity = context.getReactApplicationContext().getCurrentActivity();
        // Prefers the React context's current activity; when no activity is in front, it falls
        // back to the application context so the event still gets a Context.
        Context ctx = activity != null ? activity : AppFactory.instance().getApplicationContext();
        MapScriptable<String, Object> data = new MapScriptable<>();
        // A null param gives an empty MapScriptable, not null.
        if (param != null) {
            data.putAll(param);
        }
        mApfEvent.triggerEvent(ctx, eventName, data);
    }
}
