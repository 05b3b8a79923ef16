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

    /**
     * The root view as made once (the web view is in it), for a host that lays it out again.
     */
    View getOriginalView();

    /**
     * The host activity of the container.
     */
    AbsActivity getAbsActivity();

    /**
     * Lays a native view over the web page, inside the container.
     */
    void openFrame(View frame, android.view.ViewGroup.LayoutParams params);
}
