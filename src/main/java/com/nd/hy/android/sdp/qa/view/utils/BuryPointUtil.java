/*
 * Reports analytics events for this component. Each method packs an event code, a version and
 * fixed component identifiers into a scriptable map and triggers the data-collection event through
 * the app factory's event bus. The second method also carries caller-supplied key/value
 * parameters.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;

import com.nd.hy.android.sdp.qa.constant.Events;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.Map;

public class BuryPointUtil {

    private static final String COMPONENT_ID = "component_id";
    private static final String ID = "com.nd.sdp.component.ele-qa";

    public BuryPointUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 大数据埋点
     */
    //内数据采集上报基础上报尺寸
    public static void dataFusionCommon(Context context, String eventCodeID, String eventVersion) {
        // Every event carries the same fixed component entity and component id, so only the code
        // and version vary between calls.
        MapScriptable table = new MapScriptable<>();
        table.put("event_code_id", eventCodeID);
        table.put("event_version", eventVersion);
        table.put("component_entity", "test-qa");
        table.put(COMPONENT_ID, ID);
        AppFactory.instance().getIApfEvent().triggerEvent(context, Events.ELE_DATA_COLLECT_EVENT, table);
    }

    //内数据采集上报定制上报尺寸 - 附带自定义参数
    public static void dataFusionWithCusttomAttr(Context context, String eventCodeID, String eventVersion, Map<String, String> paramMap) {
        MapScriptable table = new MapScriptable<>();
        table.put("event_code_id", eventCodeID);
        table.put("event_version", eventVersion);
        table.put("component_entity", "test-qa");
        // The caller's map goes in as one nested value under its own key rather than being merged
        // into the top-level entries.
        table.put("operate_param_map", paramMap);
        table.put(COMPONENT_ID, ID);
        AppFactory.instance().getIApfEvent().triggerEvent(context, Events.ELE_DATA_COLLECT_EVENT, table);
    }

}
