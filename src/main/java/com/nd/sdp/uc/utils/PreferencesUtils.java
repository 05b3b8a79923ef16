/*
 * Each method opens the private "uc_component" preferences file and reads or writes one typed key.
 * Writes use apply, so the in-memory value changes at once and the disk write happens later
 * without reporting failure.
 */
package com.nd.sdp.uc.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed access to the UC component's own SharedPreferences file.
 */
public final class PreferencesUtils {

    private static final String PREFERENCE_NAME = "uc_component";

    private PreferencesUtils() {
    }

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * As with SharedPreferences in general, reading a key that was stored with another type throws
     * ClassCastException.
     */
    public static String getString(Context context, String key, String defaultValue) {
        return sp(context).getString(key, defaultValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    /**
     * The two-argument form defaults to false.
     */
    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return sp(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static long getLong(Context context, String key, long defaultValue) {
        return sp(context).getLong(key, defaultValue);
    }

    public static void putLong(Context context, String key, long value) {
        sp(context).edit().putLong(key, value).apply();
    }
}
