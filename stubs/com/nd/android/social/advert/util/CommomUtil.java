/*
 * Stand-in for the maker's advert SDK (com.nd.android.social.advert, not in the repository): its network check,
 * used before ads are fetched.
 */
package com.nd.android.social.advert.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class CommomUtil {

    private CommomUtil() {
    }

    /** Whether a network is connected. */
    public static boolean judgeNetWorkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
