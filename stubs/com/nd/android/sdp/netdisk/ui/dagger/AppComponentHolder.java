// Stand-in for the net-disk UI's dagger graph holder (com.nd.android.sdp.netdisk.ui.dagger), absent from the
// sources: one graph for the signed-in user (context and uid from NetdiskSdkManager), made on first use.
package com.nd.android.sdp.netdisk.ui.dagger;

import android.content.Context;

import com.nd.android.sdp.netdisk.sdk.NetdiskSdkManager;
import com.nd.android.sdp.netdisk.sdk.user.UserIdHelper;
import com.nd.smartcan.appfactory.AppFactory;

public enum AppComponentHolder {
    INSTANCE;

    private AppComponent mComponent;

    public synchronized AppComponent component() {
        if (mComponent == null) {
            Context context = NetdiskSdkManager.INSTANCE.getContext();
            if (context == null) {
                context = AppFactory.instance().getApplicationContext();
            }
            mComponent = new AppComponent(context, UserIdHelper.getUserId());
        }
        return mComponent;
    }

    public synchronized void clear() {
        mComponent = null;
    }
}
