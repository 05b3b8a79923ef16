/*
 * Engine-neutral web view client callbacks for URL overriding, page start and finish, request
 * interception, load and SSL errors, and history updates; intercepted responses use the
 * IGlobWebResourceResponse wrapper.
 */
package com.nd.smartcan.webview.outerInterface;

import android.graphics.Bitmap;

/**
 * 内核无关的 WebViewClient 回调
 */
public interface IGlobWebViewClientCB {

    boolean shouldOverrideUrlLoading(IGlobWebView view, String url);

    void onPageStarted(IGlobWebView view, String url, Bitmap favicon);

    void onPageFinished(IGlobWebView view, String url);

    IGlobWebResourceResponse shouldInterceptRequest(IGlobWebView view, String url);

    void onReceivedError(IGlobWebView view, int errorCode, String description, String failingUrl);

    void onReceivedSslError(IGlobWebView view, ISslErrorHandler handler, ISslError error);

    void doUpdateVisitedHistory(IGlobWebView view, String url, boolean isReload);
}
