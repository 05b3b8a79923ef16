/*
 * Stand-in for the maker's common utilities (com.nd.hy.android.commons.util): a log helper; one
 * argument is the message, more are a tag or a format with its arguments.
 */
package com.nd.hy.android.commons.util;

import android.util.Log;

public final class Ln {

    private static final String TAG = "Ln";

    private Ln() {
    }

    public static void d(Object message, Object... args) {
        Log.d(TAG, format(message, args));
    }

    public static void e(Object message, Object... args) {
        Log.e(TAG, format(message, args));
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    private static String format(Object message, Object... args) {
        String text = String.valueOf(message);
        if (args == null || args.length == 0) {
            return text;
        }
        if (text.contains("%")) {
            try {
                return String.format(text, args);
            } catch (RuntimeException ignored) {
                // not a format: the first argument is a tag
            }
        }
        StringBuilder builder = new StringBuilder(text);
        for (Object arg : args) {
            builder.append(' ').append(arg);
        }
        return builder.toString();
    }
}
