/*
 * Abstract engine web view that adds scroll listener registration and third-party cookie control
 * on top of IGlobWebView; subclasses supply all three.
 */
package com.nd.smartcan.webview.outerInterface;

import com.nd.smartcan.webview.webinterface.IWebviewScrollListener;

/**
 * 带滚动监听和第三方 cookie 设置的内核 WebView 基类
 */
public abstract class AbsGlobWebViewExt implements IGlobWebView {

    public abstract void registerWebviewScrollListener(IWebviewScrollListener listener);

    public abstract void unRegisterWebviewScrollListener();

    public abstract void setAcceptThirdPartyCookies(boolean accept);
}
