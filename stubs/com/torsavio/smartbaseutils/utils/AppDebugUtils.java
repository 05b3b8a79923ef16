// Stand-in for part of the maker's live module (com.torsavio.smartbaseutils.utils), absent from the sources: debug log of the live modules: written only while debugging is on; errors always.
package com.torsavio.smartbaseutils.utils;

import android.util.Log;

/**
 * Debug log of the live modules: written only while debugging is on; errors always.
 */
public final class AppDebugUtils {

    private static final AppDebugUtils INSTANCE = new AppDebugUtils();
    private boolean debug;

    private AppDebugUtils() {
    }

    public static AppDebugUtils get() {
        return INSTANCE;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void logd(String tag, String message) {
        if (debug) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public void logw(String tag, String message) {
        if (debug) {
            Log.w(tag, String.valueOf(message));
        }
    }

    public void loges(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public void loges(String tag, String message, Throwable throwable) {
        Log.e(tag, String.valueOf(message), throwable);
    }

    public void loges(String tag, Throwable throwable) {
        Log.e(tag, String.valueOf(throwable), throwable);
    }
}
