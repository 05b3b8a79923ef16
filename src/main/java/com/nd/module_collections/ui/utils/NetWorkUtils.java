/*
 * Returns true only when the connectivity service exists and its active network reports it is
 * connected.
 */
package com.nd.module_collections.ui.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device is online.
 */
public final class NetWorkUtils {

    private NetWorkUtils() {
    }

    public static boolean judgeNetWorkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
