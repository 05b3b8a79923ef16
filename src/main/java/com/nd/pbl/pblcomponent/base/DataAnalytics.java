/*
 * Sends analytics as an app-factory event. Each public method builds a parameter map, and
 * sendEvent wraps it with operate_name onEventValue and the event name before triggering
 * appfactory_data_analytics_event with the held context.
 */
package com.nd.pbl.pblcomponent.base;

import android.content.Context;

import com.nd.sdp.star.starmodule.dao.StarParam;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

/**
 * 统计事件：以事件 appfactory_data_analytics_event 交给统计组件
 */
public class DataAnalytics {

    private final Context mContext;

    public DataAnalytics(Context context) {
        mContext = context;
    }

    private void sendEvent(String eventName, Map<String, ?> params) {
        // A null context turns every send into a no-op instead of an error.
        if (mContext == null) {
            return;
        }
        MapScriptable<String, Object> obj = new MapScriptable<String, Object>();
        obj.put("operate_name", "onEventValue");
        obj.put("operate_param", eventName);
        // Missing params become an empty map, so the receiver always gets a map.
        obj.put("operate_param_map", params != null ? params : new HashMap<String, String>());
        AppFactory.instance().triggerEvent(mContext, "appfactory_data_analytics_event", obj);
    }

    public void sendSimpleEvent(String eventName) {
        sendEvent(eventName, null);
    }

    public void sendEventWithParam(String eventName, String param, String value) {
        // Sends a single pair, e.g. ("from", "home") sends {from=home}.
        sendEvent(eventName, new StarParam(param, value));
    }

    /**
     * 打开功能链接：事件 me_app001001002，参数为功能名与链接
     */
    public void sendLinkOpenEvent(String title, String url) {
        StarParam param = new StarParam("title", title);
        // The link event carries two entries, title and url.
        param.put("url", url);
        sendEvent("me_app001001002", param);
    }
}
