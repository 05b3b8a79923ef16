// Stand-in for part of the maker's live module (com.nd.sdp.live.core.base.utils), absent from the sources: debug log of the live component: debug and warning lines only while debugging is on.
package com.nd.sdp.live.core.base.utils;

import android.util.Log;

/**
 * Debug log of the live component: debug and warning lines only while debugging is on
 * (the component's debug setting); errors always.
 */
public final class AppDebugUtils {

    private static boolean sDebug;

    private AppDebugUtils() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void logd(String tag, String message) {
        if (sDebug) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void logw(String tag, String message) {
        if (sDebug) {
            Log.w(tag, String.valueOf(message));
        }
    }

    public static void loges(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void loges(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    public static void loges(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
