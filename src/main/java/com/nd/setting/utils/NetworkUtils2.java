/*
 * Answers whether an active network is connected, and lists the process's live activities by
 * reading private fields of the framework's ActivityThread through reflection.
 */
package com.nd.setting.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Network state, and the activities the process has open.
 */
public final class NetworkUtils2 {

    private NetworkUtils2() {
    }

    public static boolean isNetworkAvailable(Context context) {
        // A null context, no connectivity service or no active network all count as unavailable.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * The activities of the process, read from the framework's activity thread.
     */
    public static List<Activity> getActivityList(Context context) throws Exception {
        List<Activity> list = new ArrayList<>();
        Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
        // currentActivityThread is static, hence the null receiver.
        Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
        Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
        // Private fields need setAccessible before reading; any reflective failure is thrown to
        // the caller, whose declared throws Exception covers it.
        activitiesField.setAccessible(true);
        Map<?, ?> activities = (Map<?, ?>) activitiesField.get(activityThread);
        for (Object record : activities.values()) {
            Field activityField = record.getClass().getDeclaredField("activity");
            activityField.setAccessible(true);
            // Each map value is a record whose activity field holds the Activity; records holding
            // null are skipped.
            Activity activity = (Activity) activityField.get(record);
            if (activity != null) {
                list.add(activity);
            }
        }
        return list;
    }
}
