// Stand-in for the wallet module's session: the signed-in user of the UC.
package com.nd.sdp.star.wallet.base;

import com.nd.smartcan.accountclient.UCManager;

public final class UserSession {

    private UserSession() {
    }

    public static long getUserId() {
        return UCManager.getInstance().getCurrentUserId();
    }
}
