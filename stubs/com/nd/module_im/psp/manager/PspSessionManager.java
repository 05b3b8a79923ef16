// Stand-in for the official-account session manager of the IM module (absent from the sources): loads the signed-in user's official accounts and their conversations.
package com.nd.module_im.psp.manager;

import com.nd.smartcan.accountclient.UCManager;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;

public final class PspSessionManager {
    private static final PspSessionManager INSTANCE = new PspSessionManager();

    private PspSessionManager() {
    }

    public static PspSessionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Loads the official accounts of the signed-in user, at each sign-in (the sign-out drops them); nothing without one.
     */
    public synchronized void init() {
        long uid = UCManager.getInstance().getCurrentUserId();
        if (uid <= 0) {
            return;
        }
        MyOfficialAccounts.INSTANCE.initMyOfficialAccounts(uid);
    }
}
