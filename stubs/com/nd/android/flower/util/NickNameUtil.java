/*
 * Stand-in for the flower module's nick name helper (com.nd.android.flower.util): the name a user is
 * shown by.
 */
package com.nd.android.flower.util;

import android.text.TextUtils;

import com.nd.social3.org.UserInfo;

public final class NickNameUtil {

    private NickNameUtil() {
    }

    /** The user's nick name; the uid when the user or the nick name is unknown. */
    public static String getNickName(UserInfo userInfo, long uid) {
        if (userInfo != null && !TextUtils.isEmpty(userInfo.getNickName())) {
            return userInfo.getNickName();
        }
        return String.valueOf(uid);
    }
}
