package nd.sdp.android.im.core.utils;

import android.content.Context;

/**
 * NetWorkUtils of the IM SDK: whether the device has a connected network (as the friend SDK's NetWorkUtils).
 */
public class NetWorkUtils {
    public static boolean isNetworkAvaiable(Context context) {
        return com.nd.im.friend.sdk.util.NetWorkUtils.isNetworkAvaiable(context);
    }
}
