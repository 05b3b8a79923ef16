// Stand-in for part of the maker's live module (com.torsavio.smartbaseutils.utils), absent from the sources: values kept in the app's preferences; the type of the default tells how a value is read and.
package com.torsavio.smartbaseutils.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values kept in the app's preferences; the type of the default tells how a value is read and
 * the type of a value how it is written.
 */
public final class SPUtils {

    private static final String FILE_NAME = "smart_live_sp";

    private SPUtils() {
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        }
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }
}
