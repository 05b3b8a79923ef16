/*
 * Notifies the calling component through an app factory event. Submit success and exit both send a
 * map holding only the session id, under the event name the caller configured.
 */
package com.nd.ele.android.exp.core.common.helper;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 把交卷成功、退出作答通知给调用方组件（调用方在页面配置中给出事件名）
 */
public class ExpSdpEventHelper {

    public static void sendSubmitSuccess(Context context, String eventName, String sessionId) {
        send(context, eventName, sessionId);
    }

    public static void sendExit(Context context, String eventName, String sessionId) {
        send(context, eventName, sessionId);
    }

    private static void send(Context context, String eventName, String sessionId) {
        // With no event name configured, nothing is triggered and the method returns silently.
        if (TextUtils.isEmpty(eventName)) {
            return;
        }
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("session_id", sessionId);
        AppFactory.instance().getIApfEvent().triggerEvent(context, eventName, param);
    }
}
