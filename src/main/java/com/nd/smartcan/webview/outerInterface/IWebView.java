/*
 * Business-level web view contract that hides which engine runs the page. Beyond loading,
 * navigation and lifecycle, it covers script evaluation with or without a result and access to the
 * page bridge through getJsBridge. It also covers overall and per-URL bridge injection flags,
 * scroll listening, a cache switch and touch handling from HTML. Page events are delivered to the
 * IWebClient given to setWebClient.
 */
package com.nd.smartcan.webview.outerInterface;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.ValueCallback;

import com.nd.smartcan.webview.global.CommonConsoleMessage;
import com.nd.smartcan.webview.webinterface.IBridge;
import com.nd.smartcan.webview.webinterface.IWebviewScrollListener;

import java.util.Map;

/**
 * 业务层使用的 WebView 接口，与具体内核（系统 webkit / X5）无关
 */
public interface IWebView {

    void loadUrl(String url);

    /**
     * Overload that sends extra HTTP headers with the request.
     */
    void loadUrl(String url, Map<String, String> additionalHttpHeaders);

    void registerWebviewScrollListener(IWebviewScrollListener webviewScrollListener);

    void unRegisterWebviewScrollListener();

    void setAcceptThirdPartyCookies(boolean accept);

    void reload();

    void goBack();

    void setVisibility(int visibility);

    /**
     * Runs a script without a result; the overload below takes a callback for it.
     */
    void evaluateJavascript(String js);

    void evaluateJavascript(String script, ValueCallback<String> resultCallback);

    void onPause();

    void onResume();

    boolean requestFocus();

    void stopLoading();

    void setWebClient(IWebClient client);

    void destroy();

    View getView();

    String getCachedUrl();

    String getUrl();

    boolean canGoBack();

    IBridge getJsBridge();

    void setWebViewSetting(boolean isVerticalScrollBarEnabled);

    boolean getWebViewSetting();

    void cacheOpen(boolean isNeedCache);

    boolean hasInjectBridge();

    int getProgress();

    boolean hasInjectBridge(String url);

    void addHasInjectBridge(String url);

    void setHasInjectBridge(boolean hasInjectBridge);

    void handleTouchEventFromHtml();

    boolean isHandleTouchEventFromHtml();

    int getScrollY();

    void setBackgroundColor(int color);

    /**
     * 页面加载过程的回调
     */
    interface IWebClient {

        void onLoadStared(String url);

        void isDoLoading(int newProgress);

        boolean onLoadSuccess();

        void onLoadFail(String description, int errorCode);

        void onReceivedTitle(String title);

        void onReceivedFavicon(Bitmap icon);

        boolean shouldOverrideUrlLoading(String url);

        void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength);

        void onLoadResource(String url);

        void onReceivedSslError(String url, ISslErrorHandler handler, ISslError error);

        void doUpdateVisitedHistory(String url, boolean isReload);

        /**
         * The returned bean says whether to intercept and, if so, supplies the response body as a
         * stream.
         */
        IHttpRequestInterceptionBean shouldInterceptRequest(View view, String url);

        boolean onConsoleMessage(CommonConsoleMessage commonConsoleMessage);
    }
}
