/*
 * View manager that gives JS a WebView from com.tencent.smtt.sdk for each X5WebView element.
 */
package com.nd.sdp.android.rncommon.module.webview;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.tencent.smtt.sdk.WebView;

/**
 * JS 组件 X5WebView：X5 内核的网页
 */
public class ReactX5WebViewManager extends SimpleViewManager<WebView> {

    @Override
    public String getName() {
        return "X5WebView";
    }

    @Override
    protected WebView createViewInstance(ThemedReactContext reactContext) {
        // A new instance is made per element on the themed React context.
        return new WebView(reactContext);
    }
}
