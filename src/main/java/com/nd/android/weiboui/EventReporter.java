/*
 * Sends an analytics event to the app framework on a new background thread, so a caller on the UI
 * thread does not wait for the logging or the event dispatch. The payload names the operation,
 * carries the event id and attaches the current user id.
 */
package com.nd.android.weiboui;

import android.content.Context;

import com.nd.android.weiboui.utils.weibo.WeiboLogger;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.weibo.WeiboConfig;

import java.util.HashMap;
import java.util.Map;

public class EventReporter {
    public static void reportEvent(final Context context, final String eventId) {
        // Each call starts its own thread; nothing waits for it, and no result or exception is
        // passed back to the caller.
        new Thread(
                new Runnable() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void run() {
                        WeiboLogger.info("EventStatistics", "onEventValue " + eventId);
                        MapScriptable params = new MapScriptable<>();
                        params.put("operate_name", "onEventValue");
                        params.put("operate_param", eventId);
                        // The user id goes in a nested map under operate_param_map, kept apart
                        // from the event id in operate_param.
                        Map<String, Object> paramMap = new HashMap<>();
                        paramMap.put("user_id", WeiboConfig.getCurrentUid());
                        params.put("operate_param_map", paramMap);
                        AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", params);
                    }
                }).start();
    }
}
