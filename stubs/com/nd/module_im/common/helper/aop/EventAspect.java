/*
 * Stands in for the IM module's user-action reporting aspect (com.nd.module_im.common.helper.aop),
 * absent from the sources: each action (operate name and parameter) goes to the app's data
 * analytics event, as the org tree's EventAspect does.
 */
package com.nd.module_im.common.helper.aop;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

public final class EventAspect {
    private static final String EVENT_DATA_ANALYTICS = "appfactory_data_analytics_event";
    private static Context sContext;

    private EventAspect() {
    }

    public static void init(Context context) {
        sContext = context == null ? null : context.getApplicationContext();
    }

    /** Reports one action; before init, or on failure, it is only logged. */
    public static void triggerEvent(String operateName, String operateParam) {
        if (sContext == null) {
            Logger.w(EventAspect.class, "not initialised, dropped " + operateName);
            return;
        }
        try {
            MapScriptable<String, Object> param = new MapScriptable<String, Object>();
            param.put("operate_name", operateName);
            param.put("operate_param", operateParam);
            AppFactory.instance().triggerEvent(sContext, EVENT_DATA_ANALYTICS, param);
        } catch (Exception e) {
            Logger.w(EventAspect.class, "triggerEvent " + operateName + ": " + e.getMessage());
        }
    }
}
