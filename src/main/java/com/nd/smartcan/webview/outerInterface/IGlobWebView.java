/*
 * Engine-level web view contract created by the component factory. It exposes the engine View and
 * settings, navigation and lifecycle, and script interface registration. It also runs scripts with
 * a result callback. It accepts the engine-neutral chrome client, view client, download listener
 * and touch dispatch callback.
 */
package com.nd.smartcan.webview.outerInterface;

import android.content.Context;
import android.view.View;
import android.webkit.ValueCallback;

/**
 * 内核层 WebView 的统一接口，由 {@link IGlobComponentFactory#createWebView(Context)} 创建
 */
public interface IGlobWebView {

    View getWebView();

    IGlobWebSettings getSettings();

    void setDispatchTouchEventCB(IDispatchTouchEventCB cb);

    void addJavascriptInterface(Object object, String name);

    void removeJavascriptInterface(String name);

    void loadUrl(String url);

    void reload();

    void goBack();

    boolean canGoBack();

    void stopLoading();

    void destroy();

    void onPause();

    void onResume();

    boolean requestFocus();

    String getUrl();

    int getProgress();

    int getScrollY();

    void setVisibility(int visibility);

    void setBackgroundColor(int color);

    void setVerticalScrollBarEnabled(boolean enabled);

    boolean isVerticalScrollBarEnabled();

    void setInitialScale(int scaleInPercent);

    void setWebContentsDebuggingEnabled(boolean enabled);

    void runJavascript(String script, ValueCallback<String> resultCallback);

    void setWebChromeClient(IGlobWebChromeClientFullScreenCB client);

    void setWebViewClient(IGlobWebViewClientCB client);

    void setDownloadListener(IGlobDownloadListenerCB listener);
}
