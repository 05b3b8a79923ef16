package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * The my-study pages' usage events, handed to the app's data analytics through its event.
 */
public final class CloudAtlasUtil {

    private static final String EVENT_DATA_ANALYTICS = "appfactory_data_analytics_event";
    private static final String MY_STUDY_HOME = "ele_mystudy_home";

    private CloudAtlasUtil() {
    }

    /** The study center page was opened. */
    public static void eventMyStudyHome(Context context) {
        if (context == null) {
            return;
        }
        MapScriptable<String, Object> table = new MapScriptable<>();
        table.put("operate_name", "onEvent");
        table.put("operate_param", MY_STUDY_HOME);
        AppFactory.instance().triggerEvent(context, EVENT_DATA_ANALYTICS, table);
    }
}
