/*
 * Wraps an X5 engine web view behind the engine-neutral web view interface. Most methods forward
 * straight to the wrapped view. The setters for the chrome client, the view client and the
 * download listener wrap each neutral callback in an anonymous X5 subclass, which converts X5
 * types such as prompt results, SSL errors, console messages and resource responses into neutral
 * ones. Passing null to any of these three setters clears the engine's listener. A settable
 * callback can post-process touch dispatch.
 */
package com.nd.smartcan.webview.x5;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.CookieManager;
import android.webkit.ValueCallback;

import com.nd.smartcan.webview.global.CommonConsoleMessage;
import com.nd.smartcan.webview.outerInterface.AbsGlobWebViewExt;
import com.nd.smartcan.webview.outerInterface.IDispatchTouchEventCB;
import com.nd.smartcan.webview.outerInterface.IGlobDownloadListenerCB;
import com.nd.smartcan.webview.outerInterface.IGlobWebChromeClientFullScreenCB;
import com.nd.smartcan.webview.outerInterface.IGlobWebResourceResponse;
import com.nd.smartcan.webview.outerInterface.IGlobWebSettings;
import com.nd.smartcan.webview.outerInterface.IGlobWebViewClientCB;
import com.nd.smartcan.webview.outerInterface.IGlobWebViewExt;
import com.nd.smartcan.webview.webinterface.IWebviewScrollListener;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.Map;

/**
 * X5 内核的 IGlobWebView 实现：把内核无关的回调接口适配到 X5 的 WebViewClient / WebChromeClient
 */
public class X5GlobWebView extends AbsGlobWebViewExt implements IGlobWebViewExt {

    /**
     * Created once in the constructor and never replaced, so settings, clients and listeners
     * always act on the same engine view.
     */
    private final ApfX5Webview mWebView;
    /**
     * Read on every touch dispatch; while it is null, the engine's own result is returned
     * unchanged.
     */
    private IDispatchTouchEventCB mDispatchTouchEventCB;

    public X5GlobWebView(Context context) {
        // The anonymous subclass lets the callback see each event after the engine has handled it
        // and decide the consumed flag. For example, if super returns false, the callback may
        // still return true to claim the event.
        mWebView = new ApfX5Webview(context) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent ev) {
                boolean result = super.dispatchTouchEvent(ev);
                return mDispatchTouchEventCB == null ? result : mDispatchTouchEventCB.dispatchTouchEvent(ev, result);
            }
        };
    }

    @Override
    public View getWebView() {
        return mWebView;
    }

    @Override
    public IGlobWebSettings getSettings() {
        // A new settings wrapper is made on each call, around whatever the engine's getSettings
        // returns at that moment.
        return new X5GlobWebSettings(mWebView.getSettings());
    }

    @Override
    public void setDispatchTouchEventCB(IDispatchTouchEventCB cb) {
        mDispatchTouchEventCB = cb;
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    @Override
    public void removeJavascriptInterface(String name) {
        mWebView.removeJavascriptInterface(name);
    }

    @Override
    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    @Override
    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        mWebView.loadUrl(url, additionalHttpHeaders);
    }

    @Override
    public void reload() {
        mWebView.reload();
    }

    @Override
    public void goBack() {
        mWebView.goBack();
    }

    @Override
    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    @Override
    public void stopLoading() {
        mWebView.stopLoading();
    }

    @Override
    public void destroy() {
        mWebView.destroy();
    }

    @Override
    public void onPause() {
        mWebView.onPause();
    }

    @Override
    public void onResume() {
        mWebView.onResume();
    }

    @Override
    public boolean requestFocus() {
        return mWebView.requestFocus();
    }

    @Override
    public String getUrl() {
        return mWebView.getUrl();
    }

    @Override
    public int getProgress() {
        return mWebView.getProgress();
    }

    @Override
    public int getScrollY() {
        // Reports the engine's getWebScrollY, the page scroll offset, not the outer View's own
        // getScrollY.
        return mWebView.getWebScrollY();
    }

    @Override
    public void setVisibility(int visibility) {
        mWebView.setVisibility(visibility);
    }

    @Override
    public void setBackgroundColor(int color) {
        mWebView.setBackgroundColor(color);
    }

    @Override
    public void setVerticalScrollBarEnabled(boolean enabled) {
        mWebView.setVerticalScrollBarEnabled(enabled);
    }

    @Override
    public boolean isVerticalScrollBarEnabled() {
        return mWebView.isVerticalScrollBarEnabled();
    }

    @Override
    public void setInitialScale(int scaleInPercent) {
        mWebView.setInitialScale(scaleInPercent);
    }

    @Override
    public void setWebContentsDebuggingEnabled(boolean enabled) {
        // Static engine call, so it is not tied to this instance's view.
        WebView.setWebContentsDebuggingEnabled(enabled);
    }

    @Override
    public void runJavascript(String script, ValueCallback<String> resultCallback) {
        // The script's result reaches resultCallback asynchronously through the engine's
        // evaluateJavascript.
        mWebView.evaluateJavascript(script, resultCallback);
    }

    @Override
    public void registerWebviewScrollListener(IWebviewScrollListener listener) {
        mWebView.registerWebviewScrollListener(listener);
    }

    @Override
    public void unRegisterWebviewScrollListener() {
        mWebView.unRegisterWebviewScrollListener();
    }

    @Override
    public void setAcceptThirdPartyCookies(boolean accept) {
        // The platform CookieManager takes an android.webkit.WebView, so the engine's inner view
        // from getView is cast to one. This works only when that inner view is a platform WebView;
        // otherwise the cast fails.
        CookieManager.getInstance().setAcceptThirdPartyCookies((android.webkit.WebView) mWebView.getView(), accept);
    }

    @Override
    public void setWebChromeClient(final IGlobWebChromeClientFullScreenCB client) {
        // Overrides pass this wrapper in place of the engine view, so neutral clients see the
        // neutral type. The exception is onShowFileChooser, which forwards the engine view as is.
        // Callbacks not overridden here keep the WebChromeClient defaults.
        mWebView.setWebChromeClient(client == null ? null : new WebChromeClient() {
            @Override
            public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
                return client.onJsPrompt(X5GlobWebView.this, url, message, defaultValue, new X5GlobJsPromptResult(result));
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                client.onProgressChanged(X5GlobWebView.this, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                client.onReceivedTitle(X5GlobWebView.this, title);
            }

            @Override
            public void onReceivedIcon(WebView view, Bitmap icon) {
                client.onReceivedIcon(X5GlobWebView.this, icon);
            }

            @Override
            public void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback callback) {
                // The custom view and its platform callback pass through without wrapping.
                client.onShowCustomView(view, callback);
            }

            @Override
            public void onHideCustomView() {
                client.onHideCustomView();
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Rebuilds the console message as a neutral object. The level is mapped by enum
                // constant name: a level named ERROR maps to the neutral constant named ERROR, if
                // one exists. A name the neutral enum lacks makes valueOf throw
                // IllegalArgumentException.
                return client.onConsoleMessage(new CommonConsoleMessage(consoleMessage.message(), consoleMessage.sourceId(),
                        consoleMessage.lineNumber(),
                        CommonConsoleMessage.MessageLevel.valueOf(consoleMessage.messageLevel().name())));
            }

            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, String[] acceptTypes) {
                return client.onShowFileChooser(view, filePathCallback, acceptTypes);
            }
        });
    }

    @Override
    public void setWebViewClient(final IGlobWebViewClientCB client) {
        // Same adapter pattern as the chrome client. Only these seven callbacks reach the neutral
        // client; all others keep the WebViewClient defaults.
        mWebView.setWebViewClient(client == null ? null : new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return client.shouldOverrideUrlLoading(X5GlobWebView.this, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                client.onPageStarted(X5GlobWebView.this, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                client.onPageFinished(X5GlobWebView.this, url);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                IGlobWebResourceResponse response = client.shouldInterceptRequest(X5GlobWebView.this, url);
                // A null neutral response lets the engine load the URL itself. Otherwise the
                // wrapped object is cast to the X5 WebResourceResponse, so a neutral response must
                // hold that type.
                return response == null ? null : (WebResourceResponse) response.getWebResourceResponse();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                client.onReceivedError(X5GlobWebView.this, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Both the handler and the error are wrapped, so the neutral client gets neutral
                // types for them.
                client.onReceivedSslError(X5GlobWebView.this, new X5SslErrorHandler(handler), new X5SslError(error));
            }

            @Override
            public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
                client.doUpdateVisitedHistory(X5GlobWebView.this, url, isReload);
            }
        });
    }

    @Override
    public void setDownloadListener(final IGlobDownloadListenerCB listener) {
        mWebView.setDownloadListener(listener == null ? null : new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                // All five download arguments are forwarded unchanged.
                listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }
}
