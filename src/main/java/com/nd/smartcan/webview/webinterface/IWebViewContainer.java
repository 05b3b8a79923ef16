package com.nd.smartcan.webview.webinterface;

import android.view.View;

import com.nd.smartcan.webview.outerInterface.IWebView;

/**
 * 承载 WebView 的容器
 */
public interface IWebViewContainer {

    IWebView getWebView();

    /**
     * @return 容器的根视图（含 WebView）
     */
    View getView();

    /**
     * The events the native side sends into this container's page.
     */
    com.nd.smartcan.webview.JsEventCenter getJsEventCenter();
}
