/*
 * Stands in for Tumblr's Remember library (key-value preferences; served by no registry here):
 * the members the IM screens call, kept in one SharedPreferences file named at init.
 */
package com.tumblr.remember;

import android.content.Context;
import android.content.SharedPreferences;

public final class Remember {
    private static SharedPreferences sPreferences;

    private Remember() {
    }

    public static synchronized void init(Context context, String sharedPreferencesName) {
        sPreferences = context.getApplicationContext()
                .getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
    }

    private static SharedPreferences preferences() {
        if (sPreferences == null) {
            throw new IllegalStateException("Remember.init was not called");
        }
        return sPreferences;
    }

    public static void putInt(String key, int value) {
        preferences().edit().putInt(key, value).apply();
    }

    public static int getInt(String key, int fallback) {
        return preferences().getInt(key, fallback);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean fallback) {
        return preferences().getBoolean(key, fallback);
    }
}
