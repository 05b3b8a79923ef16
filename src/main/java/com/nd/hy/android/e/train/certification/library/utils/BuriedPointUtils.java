/*
 * Sends a data-collection event through the AppFactory event bus, packing the event code and
 * whichever optional fields are present into one map.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

/**
 * 埋点工具
 */
public class BuriedPointUtils {
    /**
     * 触发数据采集事件，空参数不传入。
     */
    public static void buryPoint(Context context, String eventCodeID, String label,
            Map<String, String> paramMa, String value, String componentId) {

        // Only the event code is always written. Label, value and component id are added only when
        // non-empty, and the parameter map only when non-null and non-empty, so the receiver sees
        // missing keys rather than empty values.
        MapScriptable<String, Object> table = new MapScriptable<>();
        table.put("event_code_id", eventCodeID);

        if (!TextUtils.isEmpty(label)) {
            table.put("label", label);
        }
        if (paramMa != null && !paramMa.isEmpty()) {
            table.put("operate_param_map", paramMa);
        }
        if (!TextUtils.isEmpty(value)) {
            table.put("value", value);
        }
        if (!TextUtils.isEmpty(componentId)) {
            table.put("component_id", componentId);
        }

        AppFactory.instance().getIApfEvent().triggerEvent(context, "ele_data_collect_event", table);
    }

}
