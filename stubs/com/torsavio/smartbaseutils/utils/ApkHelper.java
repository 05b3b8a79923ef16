// Stand-in for the device helper of the maker's smartbaseutils library (com.torsavio.smartbaseutils.utils):
// whether the active network is Wi-Fi.
package com.torsavio.smartbaseutils.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class ApkHelper {

    private static final ApkHelper INSTANCE = new ApkHelper();

    private ApkHelper() {
    }

    public static ApkHelper getInstance() {
        return INSTANCE;
    }

    public boolean isWifiConnected(Context ctx) {
        ConnectivityManager cm = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
