package com.nd.hy.android.enroll.utils;

import android.util.Log;

/**
 * The enroll module's analytics points; no analytics service is in the program, so a point is logged.
 */
public final class EnrollAnalyticsUtil {

    private static final String TAG = "EnrollAnalytics";

    private EnrollAnalyticsUtil() {
    }

    public static void enroll(String unitId) {
        Log.d(TAG, "enroll " + unitId);
    }
}
