/*
 * Forwards module analytics to the app factory as events named "appfactory_data_analytics_event",
 * each carrying a MapScriptable of operate_* keys. trackEvent passes the fixed operation name
 * "onEvent" to trackEventWithValue. The two map variants send "onEventValue" with an attribute
 * map, and trackEventMapValue also adds an int value. Every method does nothing when the context
 * is null, so no event is built or sent then.
 */
package com.nd.module_cloudalbum.sdk.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * 分析跟踪器
 */
public final class AnalyticsTracker {

    /**
     * 业务统计
     * 1. operateName：[String]操作名称
     * 2. operateParam：[String]操作点
     * 3. operateParamMap：[Map]附加信息
     * 4. operateValue：[int]操作点数值
     *
     * @param operateParam 操作点，一般用button星级名称等
     */
    public static final void trackEvent(Context context, String operateParam, String operateValue) {
        // The value travels under operate_param_map_value, the same key trackEventWithValue uses
        // for any operation name.
        trackEventWithValue(context, "onEvent", operateParam, operateValue);
    }


    /**
     * 业务统计
     *
     * @param operateName  操作名称,onEvent, onEventMap
     * @param operateParam 操作点
     * @param operateValue 操作点数值,如onEvent的label
     */
    public static final void trackEventWithValue(Context context, String operateName, String operateParam, String operateValue) {
        if (context != null) {
            MapScriptable map = new MapScriptable();
            map.put("operate_name", operateName);
            map.put("operate_param", operateParam);
            // A null or empty value leaves the key out rather than sending an empty string:
            // trackEvent(ctx, "btn", "") sends only operate_name and operate_param.
            if (!TextUtils.isEmpty(operateValue)) {
                map.put("operate_param_map_value", operateValue);
            }
            AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", map);
        }
    }

    /**
     * OnEventMap 统计
     *
     * @param operateParam    操作点
     * @param operateParamMap 扩展属性 例如 Map<String,String> att = new HashMap<>();
     */
    public static final void trackEventMap(Context context, String operateParam, Map operateParamMap) {
        if (context != null) {
            MapScriptable map = new MapScriptable();
            map.put("operate_name", "onEventValue"); // 带有值的事件统计
            map.put("operate_param", operateParam);
            map.put("operate_param_map", operateParamMap);
            AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", map);
        }
    }

    /**
     * OnEventMap 统计
     *
     * @param operateParam    操作点
     * @param operateParamMap 扩展属性 例如 Map<String,String> att = new HashMap<>();
     */
    public static final void trackEventMapValue(Context context, String operateParam, Map operateParamMap, int operateParamValue) {
        if (context != null) {
            MapScriptable map = new MapScriptable();
            map.put("operate_name", "onEventValue"); // 带有值的事件统计
            map.put("operate_param", operateParam);
            map.put("operate_param_map", operateParamMap);
            // Unlike trackEventMap, the numeric value goes under its own key operate_param_value,
            // beside the attribute map.
            map.put("operate_param_value", operateParamValue);
            AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", map);
        }
    }
}
