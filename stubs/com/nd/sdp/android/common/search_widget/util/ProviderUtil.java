// Stand-in for the search widget SDK's util package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.search_widget.util;

import android.text.TextUtils;

import com.nd.sdp.android.common.search_widget.SearchManager;

/**
 * 搜索源注册情况
 */
public final class ProviderUtil {

    private ProviderUtil() {
    }

    public static boolean isProviderRegistered(String providerCode) {
        return !TextUtils.isEmpty(providerCode)
                && SearchManager.INSTANCE.getSearchProviderMap().containsKey(providerCode);
    }
}
