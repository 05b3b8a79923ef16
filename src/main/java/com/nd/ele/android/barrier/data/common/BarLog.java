/*
 * Thin wrappers over android.util.Log at four levels that put EleBarrier/ in front of every tag.
 */
package com.nd.ele.android.barrier.data.common;

import android.util.Log;

/**
 * The barrier module's log, under one tag prefix.
 */
public final class BarLog {

    private static final String PREFIX = "EleBarrier/";

    private BarLog() {
    }

    public static void d(String tag, String msg) {
        // String.valueOf makes a null msg appear as the text null.
        Log.d(PREFIX + tag, String.valueOf(msg));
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
}
