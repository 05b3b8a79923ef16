/*
 * Default IWebviewForH5AppManager that builds the page wrapper for a PageUri by passing the
 * context and URI directly to H5WebViewUtils.getPage.
 */
package com.nd.smartcan.appfactory.script.webkit.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.script.webkit.H5WebViewUtils;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 缺省的 IWebviewForH5AppManager：http/https/online/local 页面由框架的 WebView 页面打开
 */
public class DefWebviewForH5AppManager implements IWebviewForH5AppManager {

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return H5WebViewUtils.getPage(context, pageUri);
    }
}
