/*
 * Log wrappers of the skin module: each one prefixes the tag with "Skin." and passes the message
 * through String.valueOf, so a null message logs as "null".
 */
package com.nd.android.skin.log;

import android.util.Log;

/**
 * 换肤模块的日志
 */
public final class Logger {
    private static final String PREFIX = "Skin.";

    private Logger() {
    }

    public static void i(String tag, String msg) {
        Log.i(PREFIX + tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(PREFIX + tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(PREFIX + tag, String.valueOf(msg));
    }

    /**
     * These overloads use the simple class name as the tag, e.g. a class named Loader logs under
     * "Skin.Loader".
     */
    public static void w(Class<?> cls, String msg) {
        Log.w(PREFIX + cls.getSimpleName(), String.valueOf(msg));
    }

    public static void e(Class<?> cls, String msg) {
        Log.e(PREFIX + cls.getSimpleName(), String.valueOf(msg));
    }
}
