/*
 * Lazily created singleton that stores and reads string values in one private SharedPreferences
 * file, im_activity.cfg.
 */
package com.nd.sdf.activityui.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ActAppSpUtil {
    public static final String TAG = "ActAppSpUtil";
    /**
     * Static, and assigned only in the constructor, so the context from the first getInstance call
     * decides the preferences object.
     */
    private static SharedPreferences mSharePreferences;
    private static final String CONFIG_NAME = "im_activity.cfg";
    private static ActAppSpUtil mInstance;

    private ActAppSpUtil(Context paramContext) {
        mSharePreferences = paramContext.getSharedPreferences(CONFIG_NAME,
                Context.MODE_PRIVATE);
    }

    public static ActAppSpUtil getInstance(Context paramContext) {
        // After the first call, the context argument is ignored and the existing instance is
        // returned.
        if (mInstance == null) {
            mInstance = new ActAppSpUtil(paramContext);
        }
        return mInstance;
    }

    public String getString(String key, String defValue) {
        return mSharePreferences.getString(key, defValue);
    }

    public void setValue(String key, String value) {
        // apply() writes to disk in the background; the new value is readable from this object
        // straight away.
        mSharePreferences.edit().putString(key, value).apply();
    }

}
