// Stand-in for the file-collection UI of the maker (com.nd.android.im.filecollection.ui), absent from the sources:
// whether the device has a connected network.
package com.nd.android.im.filecollection.ui.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetWorkUiUtils {
    private NetWorkUiUtils() {
    }

    public static boolean isNetWorkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
