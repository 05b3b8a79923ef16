package com.nd.module_im.common.utils;

import android.util.Log;

/**
 * Reports an exception that the IM screens caught and went on after (logged; no crash service).
 */
public final class CrashReportManager {
    private static final String TAG = "IMCrashReport";

    private CrashReportManager() {
    }

    public static void postException(Throwable throwable) {
        if (throwable != null) {
            Log.w(TAG, "caught exception", throwable);
        }
    }
}
