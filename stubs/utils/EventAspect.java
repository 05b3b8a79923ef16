/*
 * Stand-in for the maker's statistics aspect (utils.EventAspect): hands sessions, pages and
 * custom events to the app's data analytics event; nothing is collected here.
 */
package utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

public final class EventAspect {

    private static final String EVENT_DATA_ANALYTICS = "appfactory_data_analytics_event";

    private EventAspect() {
    }

    public static void init(Context context) {
    }

    public static void beginSession(Context context) {
        send(context, "begin_session", null, null);
    }

    public static void endSession(Context context) {
        send(context, "end_session", null, null);
    }

    public static void startPage(Context context, String pageName) {
        send(context, "start_page", pageName, null);
    }

    public static void endPage(Context context, String pageName) {
        send(context, "end_page", pageName, null);
    }

    public static void statisticsEvent(Context context, String eventId, Map params) {
        send(context, eventId, null, params);
    }

    public static void triggerEvent(String operateName, String operateParam) {
        send(AppFactory.instance().getApplicationContext(), operateName, operateParam, null);
    }

    private static void send(Context context, String name, String value, Map params) {
        try {
            MapScriptable<String, Object> param = new MapScriptable<String, Object>();
            param.put("operate_name", name);
            if (value != null) {
                param.put("operate_param", value);
            }
            if (params != null) {
                param.put("params", params);
            }
            AppFactory.instance().triggerEvent(context, EVENT_DATA_ANALYTICS, param);
        } catch (Exception e) {
            Logger.w(EventAspect.class, "statistics " + name + ": " + e.getMessage());
        }
    }
}
