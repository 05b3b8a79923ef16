/*
 * Receiver that calls its INetworkChange callback on the connectivity change action, but only when
 * ToolsUtil reports the network connected and a callback was given.
 */
package com.nd.android.common.update.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

/**
 * 网络变化且已连上网络时回调
 */
public class NetBroadcastReceiver extends BroadcastReceiver {

    public interface INetworkChange {
        void onChangeListener();
    }

    private final INetworkChange mNetworkChange;

    public NetBroadcastReceiver(INetworkChange networkChange) {
        mNetworkChange = networkChange;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Disconnect events pass through silently, so the callback sees only changes that leave a
        // connection up.
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())
                && ToolsUtil.isNetworkConnected(context) && mNetworkChange != null) {
            mNetworkChange.onChangeListener();
        }
    }
}
