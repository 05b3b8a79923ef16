/*
 * Reads and writes simple values in a SharedPreferences file kept per current user. Every call
 * looks up the file again through getDefault, so once the current user changes, later reads and
 * writes go to that user's file. Saves are skipped for an empty or null key and are written with
 * commit, which writes synchronously and blocks the calling thread.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.Keep;
import android.text.TextUtils;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;

/**
 * 参考 {@link com.nd.android.coresdk.common.tools.IMSharedPreferenceUtils }
 */
@Keep
public class IMSharedPrefUtils {

    public static final String CONFIG_NAME = "im_config_";

    /**
     * 根据key存储字符串
     *
     * @param key
     * @param value
     */
    public static void saveString(String key, String value) {
        if (!TextUtils.isEmpty(key)) {
            getDefault().edit().putString(key, value).commit();
        }
    }

    /**
     * 根据key存储long值
     *
     * @param key
     * @param value
     */
    public static void saveLong(String key, long value) {
        if (!TextUtils.isEmpty(key)) {
            getDefault().edit().putLong(key, value).commit();
        }
    }

    /**
     * 根据key存储Int值
     *
     * @param key
     * @param value
     */
    public static void saveInt(String key, int value) {
        if (!TextUtils.isEmpty(key)) {
            getDefault().edit().putInt(key, value).commit();
        }
    }

    /**
     * 根据key存储boolean值
     *
     * @param key
     * @param value
     */
    public static void saveBoolean(String key, boolean value) {
        if (!TextUtils.isEmpty(key)) {
            getDefault().edit().putBoolean(key, value).commit();
        }
    }

    /**
     * 根据key获取字符串
     *
     * @param key
     * @return
     */
    public static String getString(String key) {
        // Empty or null keys never reach the file: getString gives "", getBoolean gives false
        // whatever defValue is, getLong gives 0 or defValue, and getInt gives defValue.
        if (TextUtils.isEmpty(key))
            return "";

        return getDefault().getString(key, "");
    }


    /**
     * 根据key获取boolean值
     * @param key
     * @param defValue
     * @return
     */
    public static boolean getBoolean(String key, boolean defValue) {
        if (TextUtils.isEmpty(key))
            return false;

        return getDefault().getBoolean(key, defValue);
    }

    /**
     * 根据key获取long值
     *
     * @param key
     * @return
     */
    public static long getLong(String key) {
        if (TextUtils.isEmpty(key))
            return 0;

        // A missing key also reads as 0, the same as an empty key.
        return getDefault().getLong(key, 0);
    }

    /**
     * 根据key获取long值
     *
     * @param key
     * @return
     */
    public static long getLong(String key, long defValue) {
        if (TextUtils.isEmpty(key))
            return defValue;

        return getDefault().getLong(key, defValue);
    }

    /**
     * 根据key获取int值
     *
     * @param key
     * @return
     */
    public static int getInt(String key, int defValue) {
        if (TextUtils.isEmpty(key))
            return defValue;

        return getDefault().getInt(key, defValue);
    }

    /**
     * The file name is CONFIG_NAME plus the current uri, e.g. a uri of u1 gives im_config_u1, and
     * the file is opened in private mode so other apps cannot read it.
     */
    private static SharedPreferences getDefault() {
        String uid = IMSDKGlobalVariable.getCurrentUri();
        String fileName = CONFIG_NAME + uid;
        return IMSDKGlobalVariable.getContext()
                .getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
