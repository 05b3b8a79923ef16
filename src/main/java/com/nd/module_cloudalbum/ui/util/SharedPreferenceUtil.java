/*
 * Reads and writes single boolean and string values in a private SharedPreferences file the caller
 * names, opening it on every call. Writes use apply, so the new value is in memory at once and a
 * read right after sees it, while the disk write happens later.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;

/**
 * Reads and writes the cloud album's flags (guides shown, forced refresh) in a named preference
 * file.
 */
public final class SharedPreferenceUtil {

    private SharedPreferenceUtil() {
    }

    public static boolean getBooleanPreference(Context context, String file, String key, boolean defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }

    public static void saveBooleanPreference(Context context, String file, String key, boolean value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }

    public static String getStringPreference(Context context, String file, String key, String defValue) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, defValue);
    }

    public static void saveStringPreference(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
