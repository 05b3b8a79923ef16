/*
 * Reports whether an active network exists and is available; a null context or no active network
 * both give false.
 */
package com.nd.sdp.android.commentui.utils.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    /**
     * 判断网络状态
     *
     * @return true：有网络，false：无网络
     */
    public static boolean judgeNetWorkStatus(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        boolean available = false;
        if (info != null) {
            // An active network that is not available still counts as offline.
            available = info.isAvailable();
        }
        return available;
    }
}
