// Stand-in for the net-disk SDK's manager (com.nd.android.sdp.netdisk.sdk), absent from the sources: holds the
// signed-in user and the application context from sign-in (NetdiskComponent.loginInEvent) to sign-out.
package com.nd.android.sdp.netdisk.sdk;

import android.content.Context;

public enum NetdiskSdkManager {
    INSTANCE;

    private volatile String mUid;
    private volatile Context mContext;

    public void init(String uid, Context context) {
        mUid = uid;
        mContext = context == null ? null : context.getApplicationContext();
    }

    public String getUid() {
        return mUid;
    }

    public Context getContext() {
        return mContext;
    }

    public boolean isInit() {
        return mUid != null;
    }

    public void clear() {
        mUid = null;
        mContext = null;
    }
}
