package com.nd.hy.android.sdp.qa.view.utils;

/**
 * The signed-in user as the Q&A pages ask for it (its id as text, whether someone is signed in),
 * from the UC client's user helper.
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
