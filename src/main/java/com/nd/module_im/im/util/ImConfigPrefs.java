/*
 * Reads and writes IM settings in a SharedPreferences file named after the current SDK URI, so
 * each URI keeps its own values. Writes use commit(), so they are done before the call returns.
 * Empty or null keys are ignored on writes and yield default values on reads.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;

public class ImConfigPrefs {

    public static void putLong2(String key, long value) {
        if (!TextUtils.isEmpty(key)) {
            getPrefs().edit().putLong(key, value).commit();
        }
    }

    public static void putInt2(String key, int value) {
        if (!TextUtils.isEmpty(key)) {
            getPrefs().edit().putInt(key, value).commit();
        }
    }

    public static void putBoolean2(String key, boolean value) {
        if (!TextUtils.isEmpty(key)) {
            getPrefs().edit().putBoolean(key, value).commit();
        }
    }

    /**
     * An empty key returns false, not defValue, whereas getInt3 returns its given default for an
     * empty key.
     */
    public static boolean getBoolean3(String key, boolean defValue) {
        if (TextUtils.isEmpty(key)) {
            return false;
        } else {
            return getPrefs().getBoolean(key, defValue);
        }
    }

    public static long getLong3(String key) {
        if (!TextUtils.isEmpty(key)) {
            return getPrefs().getLong(key, 0);
        }
        return 0;
    }
    /** Same as {@link #getInt3}. */
    public static int getInt2(String key, int defaultInt) {
        return getInt3(key, defaultInt);
    }

    public static int getInt3(String key, int defaultInt) {
        if (!TextUtils.isEmpty(key)) {
            return getPrefs().getInt(key, defaultInt);
        }
        return defaultInt;
    }

    /**
     * The file is looked up again on every call, so a change of current URI moves later reads and
     * writes to another file; for example, URI "u1" uses the file "im_config_u1".
     */
    private static SharedPreferences getPrefs() {
        String currentUri = IMSDKGlobalVariable.getCurrentUri();
        return IMSDKGlobalVariable.getContext().getSharedPreferences("im_config_" + currentUri, Context.MODE_PRIVATE);
    }
}
