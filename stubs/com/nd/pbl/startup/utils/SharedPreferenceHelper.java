// Stand-in for the startup module's preferences helper (com.nd.pbl.startup.utils, not in the repository): the
// startup component's values in its own preferences file.
package com.nd.pbl.startup.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferenceHelper {

    private static SharedPreferenceHelper sInstance;

    private final SharedPreferences mPreferences;

    private SharedPreferenceHelper(Context context) {
        mPreferences = context.getApplicationContext().getSharedPreferences("pbl_startup", Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferenceHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new SharedPreferenceHelper(context);
        }
        return sInstance;
    }

    public String loadKey(String key) {
        return mPreferences.getString(key, null);
    }

    public void saveKey(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public long loadLongKey(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public void saveLongKey(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }
}
