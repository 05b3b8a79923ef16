package com.nd.ele.android.exp.data.util;

import android.text.TextUtils;

/**
 * The signed-in user's id, as text and as a number (0 when nobody is signed in).
 */
public final class UcManagerUtil {

    private UcManagerUtil() {
    }

    public static String getUserId() {
        return com.nd.sdp.android.uc.client.util.UCManagerUtil.getUserId();
    }

    public static long getUserIdLong() {
        String userId = getUserId();
        if (TextUtils.isEmpty(userId)) {
            return 0;
        }
        try {
            return Long.parseLong(userId);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
