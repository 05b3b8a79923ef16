/*
 * Typed save, read and remove wrappers around SharedPreferenceUtil, all bound to the "rnnews_sf"
 * file. Most take a flag that, when true, appends the current user id from AppUtil to the key, so
 * the value is kept per logged-in user. A read finds a value only if it uses the same flag as the
 * write that stored it. The two int overloads without a flag always use the key unchanged.
 */
package com.nd.sdp.android.rnnews.utils;

import android.content.Context;

public class RNNewsSpHelper {
	private static final String SP_FILE_NAME = "rnnews_sf";
	public static final String KEY_NEWS_MAX_TS_DATA = "KEY_NEWS_MAX_TS_DATA";


	/**
	 * For example, key "KEY_NEWS_MAX_TS_DATA" with uid 123 and the flag set becomes
	 * "KEY_NEWS_MAX_TS_DATA123"; with the flag clear the key is returned as is.
	 */
	private static String applyLoginInfo(String key, boolean applyLoginInfo) {

		if (applyLoginInfo) {

			return new StringBuilder(key).append(String.valueOf(AppUtil.getUid())).toString();

		} else {

			return key;
		}
	}

	public static void saveStringPreference(Context context, String prefKey, boolean applyLoginInfo,
										   String prefValue) {

		SharedPreferenceUtil.saveStringPreference(context, SP_FILE_NAME, applyLoginInfo(prefKey, applyLoginInfo), prefValue);
	}



	public static void saveLongPreference(Context context, String prefKey, boolean applyLoginInfo,
										   long prefValue) {

		SharedPreferenceUtil.saveLongPreference(context, SP_FILE_NAME, applyLoginInfo(prefKey, applyLoginInfo), prefValue);
	}


	/**
	 * Returns "" when the key is absent.
	 */
	public static String getStringPreference(Context context, String prefKey, boolean applyLoginInfo) {

		return SharedPreferenceUtil
				.getStringPreference(context, SP_FILE_NAME, applyLoginInfo(prefKey, applyLoginInfo));
	}

	/**
	 * Returns 0 when the key is absent.
	 */
	public static long getLongPreference(Context context, String prefKey, boolean applyLoginInfo) {

		return SharedPreferenceUtil
				.getLongPreference(context, SP_FILE_NAME, applyLoginInfo(prefKey, applyLoginInfo));
	}


	public static int getIntPreference(Context context, String prefKey, boolean applyLoginInfo, int defaultValue){
		return SharedPreferenceUtil.getIntPreference(context, SP_FILE_NAME, applyLoginInfo(prefKey, applyLoginInfo), defaultValue);
	}

	public static void saveIntPreference(Context context, String prefKey, boolean applyLoginInfo, int value){
		SharedPreferenceUtil.saveIntPreference(context, SP_FILE_NAME, applyLoginInfo(prefKey, applyLoginInfo), value);
	}

	/**
	 * Same as the flagged overload called with applyLoginInfo false.
	 */
	public static int getIntPreference(Context context, String prefKey, int defaultValue){
		return SharedPreferenceUtil.getIntPreference(context, SP_FILE_NAME, prefKey, defaultValue);
	}

	public static void saveIntPreference(Context context, String prefKey, int value){
		SharedPreferenceUtil.saveIntPreference(context, SP_FILE_NAME, prefKey, value);
	}

	public static void removePreference(Context context, String prefKey, boolean applyLoginInfo){
		SharedPreferenceUtil.removePreference(context, SP_FILE_NAME, applyLoginInfo(prefKey, applyLoginInfo));
	}


	public static void saveBooleanPreference(Context context, String prefKey, boolean applyLoginInfo,
											  boolean prefValue) {

		SharedPreferenceUtil.saveBooleanPreference(context, SP_FILE_NAME, applyLoginInfo(prefKey, applyLoginInfo), prefValue);
	}

	public static boolean getBooleanPreference(Context context, String prefKey, boolean applyLoginInfo,
											 boolean defaultValue) {

		return SharedPreferenceUtil
				.getBooleanPreference(context, SP_FILE_NAME, applyLoginInfo(prefKey, applyLoginInfo), defaultValue);
	}

}
