/*
 * Forwards analytics events to the app factory's event bus. The overloads funnel downward: ones
 * without a Context take it from AppContextUtil.getContext(), ones with a single string value use
 * the operation name onEvent, and ones with a map use onEventValue. The four-argument forms build
 * a MapScriptable holding operate_name and operate_param, add the value or map, and hand it to the
 * final overload, which triggers appfactory_data_analytics_event through AppFactory.
 */
package com.nd.ele.exercise.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * 事件统计工具类
 */
public class BaseAnalyticsUtil {
    /**
     * Passes an empty value, which the four-argument overload skips, so the event carries only
     * operate_name onEvent and the given operate_param.
     */
    public static void triggerAnalyticsEvent(String operate_param) {// 不带参数的事件
        triggerAnalyticsEvent(AppContextUtil.getContext(), operate_param, "");
    }

    public static void triggerAnalyticsEvent(String operate_param,
                                             String operate_param_map_value) {// 带一个参数的事件
        triggerAnalyticsEvent(AppContextUtil.getContext(), operate_param,
                operate_param_map_value);
    }

    public static void triggerAnalyticsEvent(String operate_param,
                                             Map<String, String> operate_param_map) {// 带多个参数的事件
        triggerAnalyticsEvent(AppContextUtil.getContext(), operate_param,
                operate_param_map);
    }

    public static void triggerAnalyticsEvent(Context context,
                                             String operate_param,
                                             String operate_param_map_value) {// 带一个参数的事件
        triggerAnalyticsEvent(context, "onEvent",
                operate_param, operate_param_map_value);
    }

    public static void triggerAnalyticsEvent(Context context,
                                             String operate_param,
                                             Map<String, String> operate_param_map) {// 带多个参数的事件
        triggerAnalyticsEvent(context, "onEventValue",
                operate_param, operate_param_map);
    }

    public static void triggerAnalyticsEvent(Context context,
                                             String operate_name,
                                             String operate_param,
                                             String operate_param_map_value) {// 带一个参数的事件
        MapScriptable mapScriptable = getAnalyticsMapScriptable(operate_name, operate_param);
        // A null or empty value leaves out the operate_param_map_value entry entirely.
        if (!TextUtils.isEmpty(operate_param_map_value)) {
            mapScriptable.put("operate_param_map_value", operate_param_map_value);
        }
        triggerAnalyticsEvent(context, mapScriptable);
    }

    public static void triggerAnalyticsEvent(Context context,
                                             String operate_name,
                                             String operate_param,
                                             Map<String, String> operate_param_map) {// 带多个参数的事件
        MapScriptable mapScriptable = getAnalyticsMapScriptable(operate_name, operate_param);
        // The map is added without a check, unlike the single-value form, so a null or empty map
        // still gets an operate_param_map entry.
        mapScriptable.put("operate_param_map", operate_param_map);
        triggerAnalyticsEvent(context, mapScriptable);
    }

    /**
     * Public so a caller can start from the two base entries, add its own, and send the result
     * with the MapScriptable overload.
     */
    public static MapScriptable getAnalyticsMapScriptable(String operate_name,
                                                          String operate_param) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("operate_name", operate_name);
        mapScriptable.put("operate_param", operate_param);
        return mapScriptable;
    }

    /**
     * Every overload ends here; the event name passed to AppFactory is fixed, and what differs
     * between events lives inside mapScriptable.
     */
    public static void triggerAnalyticsEvent(Context context,
                                             MapScriptable mapScriptable) {// 发送统计事件
        AppFactory.instance().triggerEvent(context,
                "appfactory_data_analytics_event", mapScriptable);
    }
}
