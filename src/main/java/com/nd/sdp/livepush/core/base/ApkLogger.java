package com.nd.sdp.livepush.core.base;

import android.util.Log;

/**
 * Debug log of the live push component: debug lines only while debugging is on (the component's
 * debug setting); errors always.
 */
public final class ApkLogger {

    private static final ApkLogger INSTANCE = new ApkLogger();
    private boolean mDebug;

    private ApkLogger() {
    }

    public static ApkLogger get() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        mDebug = debug;
    }

    public void logd(String tag, String message) {
        if (mDebug) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public void loges(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public void loges(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }

    public void loges(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }
}
