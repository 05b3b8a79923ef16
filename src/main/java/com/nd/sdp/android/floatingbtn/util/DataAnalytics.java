/*
 * Sends analytics events by firing the app factory event "appfactory_data_analytics_event" with a
 * MapScriptable payload. The payload names the operation "onEventValue", carries the event name,
 * always includes a parameter map, and adds a numeric value only when one is given. The public
 * methods are thin wrappers that choose which of those parts to supply.
 */
package com.nd.sdp.android.floatingbtn.util;

import android.content.Context;

import com.nd.sdp.star.starmodule.dao.StarParam;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

public class DataAnalytics {

    /**
     * Public, non-final statics, so any caller can reassign these event and parameter names.
     */
    public static String DATA_ANALYTICS_EVENT_ON_FLOATING_BTN_CLICK = "me_app001001008";
    public static String DATA_ANALYTICS_EVENT_TASK_ID_PARAM = "task_id";

    private void sendEvent(String eventName, Map<String, ?> params, Integer value){
        Context context = AppFactory.instance().getIApfApplication().getApplicationContext();
        // With no application context the event is dropped silently; nothing is logged or thrown.
        if (context != null) {
            MapScriptable<String, Object> obj = new MapScriptable<String, Object>();
            obj.put("operate_name", "onEventValue");
            obj.put("operate_param", eventName);
            // A null map is replaced with an empty HashMap so the receiver always finds an
            // "operate_param_map" entry.
            if(params != null){
                obj.put("operate_param_map", params);
            }else {
                obj.put("operate_param_map",new HashMap<String, String>());
            }
            if(value != null){
                obj.put("operate_param_value", value);
            }
            // 触发事件
            AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", obj);
        }
    }

    public void sendSimpleEvent(String eventName){
        sendEvent(eventName, null, null);
    }

    public void sendEventWithParam(String eventName, String param1, String param2){
        // The two strings are wrapped in a StarParam, which is passed as the parameter map; no
        // numeric value is sent.
        sendEvent(eventName, new StarParam(param1, param2), null );
    }

}
