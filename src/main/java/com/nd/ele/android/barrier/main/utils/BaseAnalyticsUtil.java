/*
 * Funnels analytics calls through chained overloads into one app-factory event,
 * appfactory_data_analytics_event. Overloads without a Context take it from AppContextUtil.
 * Overloads with a String value set operate_name to onEvent, and those with a Map set it to
 * onEventValue. Both paths build a MapScriptable holding operate_name and operate_param, add the
 * value or map, and end in the same trigger call.
 */
package com.nd.ele.android.barrier.main.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * 统计操作工具类.
 */
public class BaseAnalyticsUtil {

    public BaseAnalyticsUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void triggerAnalyticsEvent(String operate_param) {
        // The empty value is dropped by the isEmpty check further down, so this event carries no
        // operate_param_map_value key.
        triggerAnalyticsEvent(AppContextUtil.getContext(), operate_param, "");
    }

    public static void triggerAnalyticsEvent(String operate_param, String operate_param_map_value) {
        triggerAnalyticsEvent(AppContextUtil.getContext(), operate_param, operate_param_map_value);
    }

    public static void triggerAnalyticsEvent(String operate_param, Map<String, String> operate_param_map) {
        triggerAnalyticsEvent(AppContextUtil.getContext(), operate_param, operate_param_map);
    }

    public static void triggerAnalyticsEvent(Context context, String operate_param, String operate_param_map_value) {
        triggerAnalyticsEvent(context, "onEvent", operate_param, operate_param_map_value);
    }

    public static void triggerAnalyticsEvent(Context context, String operate_param, Map<String, String> operate_param_map) {
        triggerAnalyticsEvent(context, "onEventValue", operate_param, operate_param_map);
    }

    /**
     * ele应用触发大数据统计的入口
     */
    public static void triggerAnalyticsEvent(Context context, String operate_name, String operate_param, String operate_param_map_value) {
        MapScriptable map = getAnalyticsMapScriptable(operate_name, operate_param);
        // Null or empty values are left out rather than stored as blank entries.
        if (!TextUtils.isEmpty(operate_param_map_value)) {
            map.put("operate_param_map_value", operate_param_map_value);
        }
        triggerAnalyticsEvent(context, map);
    }

    public static void triggerAnalyticsEvent(Context context, String operate_name, String operate_param, Map<String, String> operate_param_map) {
        MapScriptable map = getAnalyticsMapScriptable(operate_name, operate_param);
        // Put even when null or empty, unlike the string value, which is added only when
        // non-empty.
        map.put("operate_param_map", operate_param_map);
        triggerAnalyticsEvent(context, map);
    }

    public static MapScriptable getAnalyticsMapScriptable(String operate_name, String operate_param) {
        MapScriptable map = new MapScriptable();
        map.put("operate_name", operate_name);
        map.put("operate_param", operate_param);
        return map;
    }

    public static void triggerAnalyticsEvent(Context context, MapScriptable map) {
        // Every overload ends here. The receiver gets operate_name and operate_param, plus
        // operate_param_map_value or operate_param_map when the path above added one.
        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", map);
    }
}
