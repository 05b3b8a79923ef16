/*
 * A single enum instance that stores common int settings in a private SharedPreferences file of
 * the application.
 */
package com.nd.sdp.android.common.res.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * 公共设置的持久化存放
 */
public enum RememberHolder {
    INSTANCE;

    private static final String PREF_NAME = "sdp_common_res_setting";

    private SharedPreferences prefs() {
        // Looked up from the application context on every call rather than cached.
        return AppFactory.instance().getIApfApplication().getApplicationContext()
                .getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        // apply commits to memory at once and writes the file asynchronously.
        prefs().edit().putInt(key, value).apply();
    }
}
