// Stand-in for the net-disk UI's manager (com.nd.android.sdp.netdisk.ui.manager), absent from the sources: the UI's
// per-user object graph is dropped at sign-out, so the next user gets a fresh one.
package com.nd.android.sdp.netdisk.ui.manager;

import com.nd.android.sdp.netdisk.ui.dagger.AppComponentHolder;

public final class NetdiskUiManager {

    private NetdiskUiManager() {
    }

    public static void clear() {
        AppComponentHolder.INSTANCE.clear();
    }
}
