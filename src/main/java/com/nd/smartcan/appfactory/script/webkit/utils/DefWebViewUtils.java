/*
 * Default IWebViewUtils that passes both arguments unchanged to WebViewUtils.isAssetFile.
 */
package com.nd.smartcan.appfactory.script.webkit.utils;

import android.content.Context;

/**
 * 缺省的 IWebViewUtils，交给 {@link WebViewUtils}
 */
public class DefWebViewUtils implements IWebViewUtils {

    @Override
    public boolean isAssetFile(Context context, String relativePath) {
        return WebViewUtils.isAssetFile(context, relativePath);
    }
}
