// Stand-in for the startup module's common utilities (com.nd.pbl.startup.utils, not in the repository): whether the
// device is on a network.
package com.nd.pbl.startup.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class CommonUtil {

    private CommonUtil() {
    }

    public static boolean judgeNetWorkStatus(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
