/*
 * Sends data-analytics events through AppFactory, turning string resource ids into the event name
 * and an optional sub-event value. The two-argument triggerEvent and each eventSearch helper call
 * the three-argument form, each with its own fixed string resource.
 */
package com.nd.hy.ele.android.search.util;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.util.Ln;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class CloudAtlasUtil {

    public static void triggerEvent(Context mContext, int eventIdRes, int subEventRes) {
        // A null context sends nothing and throws nothing.
        if (mContext != null) {
            try {
                MapScriptable table = new MapScriptable<>();
                table.put("operate_name", "onEvent");
                table.put("operate_param", mContext.getString(eventIdRes));

                // -1 marks "no sub-event", so the map-value key is left out; any other id must
                // resolve to a string, or getString throws into the catch below.
                if (subEventRes != -1) {
                    table.put("operate_param_map_value", mContext.getString(subEventRes));
                }

                AppFactory.instance().triggerEvent(mContext, "appfactory_data_analytics_event", table);

            } catch (Exception ex) {
                // Failures are only printed and logged, so an analytics error never reaches the
                // caller.
                ex.printStackTrace();
                Ln.e(ex);
            }
        }
    }

    public static void triggerEvent(Context mContext, int eventIdRes) {
        triggerEvent(mContext, eventIdRes, -1);
    }

    public static void eventSearchInput(Context context) {
        triggerEvent(context, R.string.ele_sear_input);
    }

    public static void eventSearchCancel(Context context) {
        triggerEvent(context, R.string.ele_sear_cancel);
    }

    public static void eventSearchRecord(Context context) {
        triggerEvent(context, R.string.ele_sear_record);
    }

    public static void eventSearchClear(Context context) {
        triggerEvent(context, R.string.ele_sear_clear);
    }

    public static void eventSearchConfirm(Context context) {
        triggerEvent(context, R.string.ele_sear_sear);
    }

}
