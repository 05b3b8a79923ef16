// Stand-in for hy's web view library (com.nd.hy.android.webview.library, absent from the sources): sets up an
// Android WebView in a chain and loads a page in it.
package com.nd.hy.android.webview.library;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewDelegate {

    private final WebView mWebView;

    private WebViewDelegate(WebView webView) {
        mWebView = webView;
    }

    public static WebViewDelegate target(WebView webView) {
        return new WebViewDelegate(webView);
    }

    /** JavaScript, DOM storage, file access and zoom on, the page fitted to the view. */
    public WebViewDelegate defaultSettings() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        return this;
    }

    public WebViewDelegate disableZoom() {
        mWebView.getSettings().setSupportZoom(false);
        mWebView.getSettings().setBuiltInZoomControls(false);
        return this;
    }

    public WebViewDelegate setWebViewClient(WebViewClient client) {
        mWebView.setWebViewClient(client);
        return this;
    }

    public WebViewDelegate setWebChromeClient(android.webkit.WebChromeClient client) {
        mWebView.setWebChromeClient(client);
        return this;
    }

    public WebViewDelegate addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
        return this;
    }

    public WebViewDelegate go(String url) {
        mWebView.loadUrl(url);
        return this;
    }
}
