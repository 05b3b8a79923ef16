/*
 * Reports whether the device's active network is connected.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络帮助类
 *
 */
public class NetWorkHelper {
    public static boolean isNetworkConnected(Context context) {
        boolean isConnected = false;
        if (context != null) {
            ConnectivityManager conManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // Null when no network is active, which leaves the result false, as does a null
            // context.
            NetworkInfo netInfo = conManager.getActiveNetworkInfo();
            if (netInfo != null) {
                isConnected = netInfo.isConnected();
            }
        }
        return isConnected;
    }
}
