package com.nd.hy.android.enroll.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * Tells the other components about the enrollment: its state changed (a course or a train refreshes its entrance),
 * or a request started from an enroll button.
 */
public final class TriggerEventUtil {

    private TriggerEventUtil() {
    }

    public static void triggerEnrollStateChange(Context context) {
        AppFactory.instance().triggerEvent(context, EnrollLaunchUtil.ELENROLL_STATE_CHANGE, new MapScriptable());
    }

    public static void triggerEnrollRequesting(Context context) {
        AppFactory.instance().triggerEvent(context, EnrollLaunchUtil.ELENROLL_REQUESTING, new MapScriptable());
    }
}
