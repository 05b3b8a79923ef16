package com.nd.android.mycontact.common.event;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * Reports user actions of the org tree to the app's data analytics.
 */
public final class EventAspect {

    private static final String EVENT_DATA_ANALYTICS = "appfactory_data_analytics_event";

    private EventAspect() {
    }

    /**
     * Sends the action (operateName) with its parameter; a failure is only logged.
     */
    public static void triggerEvent(Context context, String operateName, String operateParam) {
        try {
            MapScriptable<String, Object> param = new MapScriptable<String, Object>();
            param.put("operate_name", operateName);
            param.put("operate_param", operateParam);
            AppFactory.instance().triggerEvent(context, EVENT_DATA_ANALYTICS, param);
        } catch (Exception e) {
            Logger.w(EventAspect.class, "triggerEvent " + operateName + ": " + e.getMessage());
        }
    }
}
