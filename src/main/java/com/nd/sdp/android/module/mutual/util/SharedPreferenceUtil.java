package com.nd.sdp.android.module.mutual.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The mutual module's flags kept on the device, per user: whether the user has been through the interest tags.
 */
public class SharedPreferenceUtil {

	private static final String PREF_NAME = "ele_mutual_pref";
	private static final String KEY_INTEREST_TAG = "interest_tag_";

	private final SharedPreferences mPreferences;

	public SharedPreferenceUtil(Context context) {
		mPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
	}

	public void setInterestTagFlag(String userId, boolean flag) {
		mPreferences.edit().putBoolean(KEY_INTEREST_TAG + userId, flag).apply();
	}

	public boolean hasSetInterestTag(String userId) {
		return mPreferences.getBoolean(KEY_INTEREST_TAG + userId, false);
	}
}
