// Stand-in for the mutual frame library's current-user helper (absent from the sources): the signed-in user's id
// ("0" when nobody is signed in) and whether somebody is signed in, from the UC SDK.
package com.nd.sdp.android.mutual.frame.view.utils;

import com.nd.smartcan.accountclient.UCManager;

public final class UCManagerUtil {

	private UCManagerUtil() {
	}

	public static String getUserId() {
		return String.valueOf(UCManager.getInstance().getCurrentUserId());
	}

	public static boolean isUserLogin() {
		return UCManager.getInstance().getCurrentUser() != null;
	}
}
