/*
 * Sends an analytics event through the AppFactory event interface. The caller's parameter map gets
 * the event version added. It is then wrapped, together with the event code and this component's
 * id, into a MapScriptable that is triggered under the ele_data_collect_event name.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;

public class DataCollectUtil {
    private static final String ID = "com.nd.sdp.component.ele-certificate";
    private static final String COMPONENT_ID = "component_id";

    private static String ELE_DATA_COLLECT_EVENT = "ele_data_collect_event";
    private static String KEY_EVENT_CODE_ID = "event_code_id";
    private static String KEY_OPERATE_PARAM_MAP = "operate_param_map";
    private static String KEY_EVENT_VERTION = "event_version";

    public static void dataCollect(Context context, String eventCodeID, HashMap paramMap, String eventVersion){
        // A null map is replaced so the version can always be added. A non-null map is changed in
        // place, so the caller's own map holds event_version afterwards.
        if (null == paramMap){
            paramMap = new HashMap<>();
        }
        paramMap.put(KEY_EVENT_VERTION, eventVersion);
        MapScriptable table = new MapScriptable<String, Object>();
        table.put(KEY_EVENT_CODE_ID, eventCodeID);
        table.put(KEY_OPERATE_PARAM_MAP, paramMap);
        table.put(COMPONENT_ID, ID);
        // The whole table is the single argument of the event, so any receiver reads the code, the
        // parameters and the component id from these three keys.
        AppFactory.instance().getIApfEvent().triggerEvent(context, ELE_DATA_COLLECT_EVENT, table);
    }

}
