/*
 * Reads and writes int and string values in one private shared preferences file named by
 * PREFERENCE_NAME.
 */
package com.nd.setting.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values the settings module keeps in its own shared preferences.
 */
public final class PreferenceUtil2 {

    private static final String PREFERENCE_NAME = "com.nd.social.appsetting";

    private PreferenceUtil2() {
    }

    private static SharedPreferences getPreferences(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only.
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    public static int getInt(Context context, String key, int defValue) {
        // Returns defValue when the key is absent.
        return getPreferences(context).getInt(key, defValue);
    }

    public static void saveInt(Context context, String key, int value) {
        // apply() updates memory at once and writes to disk in the background, so a read right
        // after sees the new value.
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return getPreferences(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }
}
