/*
 * Static wrappers over android.util.Log that put every message under one fixed tag and run
 * String.format only when arguments are passed.
 */
package com.nd.paysdk.log;

import android.util.Log;

public class Logger {
    private static final String TAG = "ndpaysdk";

    public static void d(String pattern, Object... args) {
        // With null or no arguments the pattern is logged verbatim, so a literal percent sign
        // needs no escaping.
        if (args != null && args.length > 0) {
            pattern = String.format(pattern, args);
        }

        Log.d(TAG, pattern);
    }

    public static void e(String pattern, Object... args) {
        if (args != null && args.length > 0) {
            pattern = String.format(pattern, args);
        }

        Log.e(TAG, pattern);
    }

    public static void e(Throwable throwable, String pattern, Object... args) {
        if (args != null && args.length > 0) {
            pattern = String.format(pattern, args);
        }

        Log.e(TAG,  pattern, throwable);
    }
}
