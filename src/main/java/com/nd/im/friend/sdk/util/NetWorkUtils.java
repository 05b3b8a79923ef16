/*
 * Reports true only when a context is given, the connectivity service exists and the active
 * network is connected.
 */
package com.nd.im.friend.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Whether the device is on a network.
 */
public class NetWorkUtils {

    public static boolean isNetworkAvaiable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A device with no active network gets null here, so the method returns false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
