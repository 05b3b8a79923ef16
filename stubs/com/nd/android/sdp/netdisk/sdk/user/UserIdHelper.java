// Stand-in for the net-disk SDK's user helper (com.nd.android.sdp.netdisk.sdk.user), absent from the sources:
// the signed-in user of UC.
package com.nd.android.sdp.netdisk.sdk.user;

import com.nd.smartcan.accountclient.UCManager;

public final class UserIdHelper {

    private UserIdHelper() {
    }

    /** The signed-in user's id, 0 when nobody is signed in. */
    public static long getUserId() {
        return UCManager.getInstance().getCurrentUserId();
    }

    /** The signed-in user's id as text, null when nobody is signed in. */
    public static String getCurrentUid() {
        long uid = getUserId();
        return uid > 0 ? String.valueOf(uid) : null;
    }
}
