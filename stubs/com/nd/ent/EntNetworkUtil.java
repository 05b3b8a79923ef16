// Stand-in for the maker's ent base SDK (package com.nd.ent not in the first commit), written from its callers in part social3.
package com.nd.ent;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public final class EntNetworkUtil {

    private EntNetworkUtil() {
    }

    /**
     * 有可用的连接时为 true
     */
    public static boolean isNetworkAvaiable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
