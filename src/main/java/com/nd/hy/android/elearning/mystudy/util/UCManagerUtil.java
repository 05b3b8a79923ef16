package com.nd.hy.android.elearning.mystudy.util;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.User;

/**
 * The signed-in user, as the my-study pages ask for it (the user center's current user).
 */
public final class UCManagerUtil {

    private UCManagerUtil() {
    }

    public static boolean isUserLogin() {
        return com.nd.sdp.android.uc.client.util.UCManagerUtil.isUserLogin();
    }

    /**
     * The nickname kept with the signed-in user (no request), "" when nobody is signed in.
     */
    public static String getNickName() {
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        User user = currentUser == null ? null : currentUser.getUser();
        return user == null || user.getNickName() == null ? "" : user.getNickName();
    }
}
