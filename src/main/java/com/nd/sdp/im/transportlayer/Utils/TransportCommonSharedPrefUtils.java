/*
 * Stores small values in one private SharedPreferences file named CONFIG_NAME, and reads them
 * back. Every save goes through commit(), which writes synchronously and blocks the calling
 * thread. An empty or null key is never written. On reads it returns a fixed fallback: "" for
 * strings, 0L for getLong without a default, the caller's default for getInt and getLong with a
 * default, and false for getBoolean, even when defValue is true.
 */
package com.nd.sdp.im.transportlayer.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 用于存储一些数据比较少 又不值得存数据库的数据。
 */
public class TransportCommonSharedPrefUtils {
	public static final String CONFIG_NAME = "transportLayer_common_config";

    public TransportCommonSharedPrefUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
	
	public static void saveString(Context context,String key, String value) {
		if (!TextUtils.isEmpty(key)) {
			getPrefs(context).edit().putString(key, value).commit();
		}
	}
	
	public static void saveLong(Context context,String key, long value) {
		if (!TextUtils.isEmpty(key)) {
			getPrefs(context).edit().putLong(key, value).commit();
		}
	}
	
	public static void saveInt(Context context,String key, int value) {
		if (!TextUtils.isEmpty(key)) {
			getPrefs(context).edit().putInt(key, value).commit();
		}
	}
	
	public static void saveBoolean(Context context,String key, boolean value) {
		if (!TextUtils.isEmpty(key)) {
			getPrefs(context).edit().putBoolean(key, value).commit();
		}
	}
	
	public static String getString(Context context,String key) {
		// A missing key also reads as "", so a stored "" and an absent value cannot be told apart.
		return TextUtils.isEmpty(key) ? "" : getPrefs(context).getString(key, "");
	}
	
	public static boolean getBoolean(Context context,String key, boolean defValue) {
		return TextUtils.isEmpty(key) ? false : getPrefs(context).getBoolean(key, defValue);
	}
	
	public static long getLong(Context context,String key) {
		return TextUtils.isEmpty(key) ? 0L : getPrefs(context).getLong(key, 0);
	}
	
	public static long getLong(Context context,String key,long defaultValue) {
		return TextUtils.isEmpty(key) ? defaultValue : getPrefs(context).getLong(key, defaultValue);
	}
	
	public static int getInt(Context context,String key,int defaultValue) {
		return TextUtils.isEmpty(key) ? defaultValue : getPrefs(context).getInt(key, defaultValue);
	}
	
	private static SharedPreferences getPrefs(Context context){
		// The preferences are looked up again from the Context on each call, so every method needs
		// a non-null Context.
		return context.getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE);
	}
}
