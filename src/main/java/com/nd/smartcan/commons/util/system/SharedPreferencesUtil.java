/*
 * Wraps one private SharedPreferences file, named by the caller or by a fixed default, with typed
 * reads and writes. Each write opens its own editor and calls apply, so the new value is visible
 * in memory at once and is written to disk later.
 */
package com.nd.smartcan.commons.util.system;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 应用公共 SharedPreferences 的读写
 */
public class SharedPreferencesUtil {

    private static final String DEFAULT_NAME = "smartcan_shared_preferences";

    private final SharedPreferences mPreferences;

    public SharedPreferencesUtil(Context context) {
        this(context, DEFAULT_NAME);
    }

    public SharedPreferencesUtil(Context context, String name) {
        mPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        // Returns null when the key is absent.
        return mPreferences.getString(key, null);
    }

    public String getString(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public void putString(String key, String value) {
        // Makes one apply per call, so setting several keys this way makes several separate edits
        // rather than one batch.
        mPreferences.edit().putString(key, value).apply();
    }

    public long getLong(String key, long defValue) {
        // Reading a key that was stored with another type throws ClassCastException instead of
        // returning defValue.
        return mPreferences.getLong(key, defValue);
    }

    public void putLong(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public boolean contains(String key) {
        return mPreferences.contains(key);
    }
}
