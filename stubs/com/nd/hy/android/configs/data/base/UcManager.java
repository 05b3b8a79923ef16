// Stand-in for the e-learning configs' user helper (com.nd.hy.android.configs.data.base.UcManager, absent from the
// sources): whether a user is signed in, from the user center.
package com.nd.hy.android.configs.data.base;

public final class UcManager {

    private UcManager() {
    }

    public static boolean isUserLogin() {
        return com.nd.sdp.android.uc.client.util.UCManagerUtil.isUserLogin();
    }
}
