/*
 * Sends a data-collection record by firing the app-factory event ele_data_collect_event. The
 * payload map carries the event code, the caller's parameter map and this component's fixed id.
 */
package com.nd.sdp.android.ele.study.plan.player.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;

public class DataCollectUtil {
    public static String ELE_DATA_COLLECT_EVENT = "ele_data_collect_event";
    private static final String COMPONENT_ID = "component_id";
    private static final String ID = "com.nd.sdp.component.ele-resources-activity";

    /**
     * 调用接口进行数据采集
     */
    public static void dataCollect(final Context context, String eventCodeID, HashMap paramMap, String eventVersion) {

        // The keys event_code_id, operate_param_map and component_id form the payload that
        // listeners of the event read.
        MapScriptable table = new MapScriptable<>();
        table.put("event_code_id", eventCodeID);
        table.put("operate_param_map", paramMap);
        table.put(COMPONENT_ID, ID);

        AppFactory.instance().getIApfEvent().triggerEvent(context, ELE_DATA_COLLECT_EVENT, table);

    }
}
