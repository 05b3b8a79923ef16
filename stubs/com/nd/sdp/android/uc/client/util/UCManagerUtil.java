// Stand-in for the current-user helper of the maker's e-learning UC client library (absent from the sources):
// the signed-in user's id ("0" when nobody is signed in), whether somebody is signed in, and the user's avatar URL,
// all from the UC SDK's current user.
package com.nd.sdp.android.uc.client.util;

import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.content.CsManager;

public final class UCManagerUtil {

    private static final int AVATAR_SIZE = 160;

    private UCManagerUtil() {
    }

    public static String getUserId() {
        return String.valueOf(UCManager.getInstance().getCurrentUserId());
    }

    public static boolean isUserLogin() {
        return UCManager.getInstance().getCurrentUser() != null;
    }

    public static String getUserAvatar() {
        long uid = UCManager.getInstance().getCurrentUserId();
        return uid == 0 ? null : CsManager.getRealAvatar(uid, null, AVATAR_SIZE);
    }
}
