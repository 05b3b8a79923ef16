package com.nd.hy.android.enroll.utils;

/**
 * The signed-in user, as the enroll module asks for it (the user center's current user).
 */
public final class UCManagerUtil {

    private UCManagerUtil() {
    }

    public static String getUserId() {
        return com.nd.sdp.android.uc.client.util.UCManagerUtil.getUserId();
    }

    public static boolean isUserLogin() {
        return com.nd.sdp.android.uc.client.util.UCManagerUtil.isUserLogin();
    }
}
