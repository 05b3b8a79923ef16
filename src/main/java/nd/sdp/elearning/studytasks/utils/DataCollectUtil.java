/*
 * Reports an analytics event by packing the event code, the caller's parameter map and this
 * component's id into a MapScriptable, then triggering the app factory event named by
 * Constant.ELE_DATA_COLLECT_EVENT.
 */
package nd.sdp.elearning.studytasks.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;

import nd.sdp.elearning.studytasks.constant.Constant;

public class DataCollectUtil {

    private static final String ID = "com.nd.sdp.component.ele-compulsory-learning-business";
    private static final String COMPONENT_ID = "component_id";

    public static void dataCollect(Context context , String eventCodeID, HashMap paramMap, String eventVersion) {
        MapScriptable table = new MapScriptable<>();
        table.put("event_code_id", eventCodeID);
        table.put("operate_param_map", paramMap);
        // Every event is tagged with the same fixed component id.
        table.put(COMPONENT_ID, ID);
        AppFactory.instance().getIApfEvent().triggerEvent(context, Constant.ELE_DATA_COLLECT_EVENT, table);
    }
}
