/*
 * Static helpers over Android SharedPreferences, opened in MODE_PRIVATE by file name. Each write
 * gets a fresh Editor, puts or removes one key and calls commit, which writes synchronously, so
 * the change is stored when the method returns. The save, remove, string and long methods do
 * nothing, or return "" or 0, when the context is null or the file name empty. The int and boolean
 * getters require a non-null context and a non-empty name.
 */
package com.nd.sdp.android.rnnews.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

public class SharedPreferenceUtil {
	/**
	 * Returns null for a null context or an empty file name.
	 */
	private static SharedPreferences getSharedPreference(Context context, String spName) {

		SharedPreferences sp = null;
		if (context != null && !TextUtils.isEmpty(spName)) {
			sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
		}

		return sp;
	}

	private static Editor getEditor(Context context, String spName) {

		Editor editor = null;
		if (context != null && !TextUtils.isEmpty(spName)) {
			// The same check as above guarantees that getSharedPreference returns a non-null
			// instance here.
			editor = getSharedPreference(context, spName).edit();
		}

		return editor;
	}

	public static void saveStringPreference(Context context, String spName, String prefKey,
										   String prefValue) {
		if (context != null && !TextUtils.isEmpty(spName)) {
			Editor editor = getEditor(context, spName);
			editor.putString(prefKey, prefValue);
			// commit blocks the calling thread until written, and its boolean result is not
			// checked.
			editor.commit();
		}
	}

	public static void saveLongPreference(Context context, String spName, String prefKey,
										 long prefValue) {
		if (context != null && !TextUtils.isEmpty(spName)) {
			Editor editor = getEditor(context, spName);
			editor.putLong(prefKey, prefValue);
			editor.commit();
		}
	}


	public static String getStringPreference(Context context, String spName, String prefKey) {

		if (context != null && !TextUtils.isEmpty(spName)) {
			// An absent key reads as "", the same as a stored empty string.
			return getSharedPreference(context, spName).getString(prefKey, "");
		}
		return "";
	}

	public static long getLongPreference(Context context, String spName, String prefKey) {

		if (context != null && !TextUtils.isEmpty(spName)) {
			// An absent key reads as 0, the same as a stored zero.
			return getSharedPreference(context, spName).getLong(prefKey, 0);
		}
		return 0;
	}

	/**
	 * 保存Int类型的SharedPreference
	 */
	public static void saveIntPreference(Context context, String spName, String key, int value) {
		if (context != null && !TextUtils.isEmpty(spName)) {
			Editor preferences = getEditor(context, spName);
			preferences.putInt(key, value);
			preferences.commit();
		}
	}

	/**
	 * 获取Int类型的SharedPreference
	 */
	public static int getIntPreference(Context context, String spName, String key, int defaultValue) {
		// With a null context or an empty name, preferences is null and the call below throws a
		// NullPointerException.
		SharedPreferences preferences = getSharedPreference(context, spName);
		return preferences.getInt(key, defaultValue);
	}

	public static void removePreference(Context context, String spName, String prefKey){
		if (context != null && !TextUtils.isEmpty(spName)) {
			Editor editor = getEditor(context, spName);
			editor.remove(prefKey);
			editor.commit();
		}
	}

	public static boolean getBooleanPreference(Context context, String spName, String prefKey, boolean defValue){
	    // As in getIntPreference, this needs a non-null context and a non-empty name, otherwise
	    // getBoolean is called on null.
	    SharedPreferences preferences = getSharedPreference(context, spName);
        return preferences.getBoolean(prefKey, defValue);
    }

    public static void saveBooleanPreference(Context context, String spName, String prefKey, boolean prefValue){
        if (context != null && !TextUtils.isEmpty(spName)) {
            Editor editor = getEditor(context, spName);
            editor.putBoolean(prefKey, prefValue);
            editor.commit();
        }
    }
}
