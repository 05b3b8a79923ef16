/*
 * Reads and writes ints, longs and strings in a private SharedPreferences file that is looked up
 * again on every call, so values follow whichever user is current at that moment.
 */
package com.nd.android.coresdk.common.tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;

/**
 * Values the IM SDK keeps between runs, one preferences file per signed-in user.
 */
public class IMSharedPreferenceUtils {

    /**
     * The name comes from the current uid at call time; uid 42 gives im_sdk_42, and while the uid
     * is 0 every call shares im_sdk_0.
     */
    private static SharedPreferences preferences() {
        return IMSDKGlobalVariable.getContext().getSharedPreferences(
                "im_sdk_" + IMSDKGlobalVariable.getCurrentUid(), Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defaultValue) {
        return preferences().getInt(key, defaultValue);
    }

    public static void saveInt(String key, int value) {
        // apply writes to disk in the background, but the new value is visible to reads at once.
        preferences().edit().putInt(key, value).apply();
    }

    public static long getLong(String key) {
        // A missing key reads as 0.
        return getLong(key, 0L);
    }

    public static long getLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public static void saveLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }

    public static void saveString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}
