/*
 * Reports whether the device has an active, connected network. A null context, a missing
 * connectivity service or no active network all count as offline.
 */
package com.nd.module_cloudalbum.ui.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device has a network connection.
 */
public final class NetWorkUtils {

    private NetWorkUtils() {
    }

    public static boolean isNetConnect(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
