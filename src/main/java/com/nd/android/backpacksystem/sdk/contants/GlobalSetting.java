package com.nd.android.backpacksystem.sdk.contants;

import com.nd.sdp.cq.commonres.user.UserAdapterHelper;

/**
 * Settings of the flower module held in memory: the signed-in user's flowers left (0 until loaded).
 */
public final class GlobalSetting {

    public static int flowerLeft;

    private GlobalSetting() {
    }

    public static long getCurrentUserUid() {
        return UserAdapterHelper.getCurrentUserUid();
    }
}
