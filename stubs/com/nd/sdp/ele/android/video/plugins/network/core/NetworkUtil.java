// Stand-in for the network helper of the maker's video player SDK (com.nd.sdp.ele.android.video), absent from the
// sources: the kind of the network the device is connected to, from the connectivity service.
package com.nd.sdp.ele.android.video.plugins.network.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtil {

    private NetworkUtil() {
    }

    /** No network is connected. */
    public static boolean isNetNotConnect(Context context) {
        return getConnectivityStatus(context) == NetworkType.TypeNone;
    }

    public static NetworkType getConnectivityStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.TypeNone;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return NetworkType.TypeWifi;
        }
        return NetworkType.TypeMobile;
    }
}
