package nd.sdp.common.leaf.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态
 */
public final class NetworkUtil {

    /**
     * All members are static, so no instance is made.
     */
    private NetworkUtil() {
    }

    /**
     * context must not be null.
     */
    public static boolean hasNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // False when the service is missing, there is no active network, or the network is not yet
        // connected (for example, still connecting).
        return info != null && info.isConnected();
    }
}
