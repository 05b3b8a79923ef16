package com.nd.hy.e.train.certification.data.utils;

import com.nd.sdp.android.uc.client.util.UCManagerUtil;

/**
 * The signed-in user, as the UC client sees it.
 */
public class UcManagerUtil {

    public static boolean isUserLogin() {
        return UCManagerUtil.isUserLogin();
    }

    public static String getUserId() {
        return UCManagerUtil.getUserId();
    }

    public static String getUserAvatar() {
        return UCManagerUtil.getUserAvatar();
    }
}
