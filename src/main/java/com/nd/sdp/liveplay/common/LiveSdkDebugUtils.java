package com.nd.sdp.liveplay.common;

import android.util.Log;

/**
 * Debug log of the live player: debug lines only while debugging is on; errors always.
 */
public final class LiveSdkDebugUtils {

    private static boolean sDebug;

    private LiveSdkDebugUtils() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void logd(String tag, String message) {
        if (sDebug) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void loges(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void loges(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
