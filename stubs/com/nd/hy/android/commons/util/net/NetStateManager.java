/*
 * Stand-in for the maker's network state manager (com.nd.hy.android.commons.util.net): whether the app has a
 * connected network now (the application context's connectivity service).
 */
package com.nd.hy.android.commons.util.net;

import com.nd.smartcan.frame.util.AppContextUtils;

public final class NetStateManager {

    private NetStateManager() {
    }

    public static boolean onNet2() {
        return NetUtil.isNetworkAvailable(AppContextUtils.getContext());
    }
}
