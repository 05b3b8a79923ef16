// Stand-in for Tencent X5 (TBS) SDK's WebView: the X5 browser core is not available here, so this FrameLayout
// holds a system android.webkit.WebView and passes the X5 calls and callbacks through to it.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ConsoleMessage;
import android.webkit.JsPromptResult;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.widget.FrameLayout;

import java.util.Map;

public class WebView extends FrameLayout {

    private final android.webkit.WebView mWebView;
    private WebViewClient mClient = new WebViewClient();
    private WebChromeClient mChromeClient = new WebChromeClient();

    public WebView(Context context) {
        super(context);
        mWebView = new android.webkit.WebView(context) {
            @Override
            protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                super.onScrollChanged(l, t, oldl, oldt);
                // Page scrolling happens inside the inner system view, not in this frame, so its
                // scroll changes are relayed here for subclasses overriding onScrollChanged; the
                // frame's own scroll values are not the page's, which is why getWebScrollY reads
                // the inner view.
                WebView.this.onScrollChanged(l, t, oldl, oldt);
            }
        };
        addView(mWebView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mWebView.setWebViewClient(new SystemClient());
        mWebView.setWebChromeClient(new SystemChromeClient());
    }

    /** The view that draws the page. */
    public View getView() {
        return mWebView;
    }

    public WebSettings getSettings() {
        return new WebSettings(mWebView.getSettings());
    }

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }

    public void setWebViewClient(WebViewClient client) {
        mClient = client == null ? new WebViewClient() : client;
    }

    public void setWebChromeClient(WebChromeClient client) {
        mChromeClient = client == null ? new WebChromeClient() : client;
    }

    public void setDownloadListener(final DownloadListener listener) {
        mWebView.setDownloadListener(listener == null ? null : new android.webkit.DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                                        long contentLength) {
                listener.onDownloadStart(url, userAgent, contentDisposition, mimetype, contentLength);
            }
        });
    }

    public void loadUrl(String url) {
        mWebView.loadUrl(url);
    }

    public void loadUrl(String url, Map<String, String> additionalHttpHeaders) {
        mWebView.loadUrl(url, additionalHttpHeaders);
    }

    public void evaluateJavascript(String script, ValueCallback<String> resultCallback) {
        mWebView.evaluateJavascript(script, resultCallback);
    }

    public void addJavascriptInterface(Object object, String name) {
        mWebView.addJavascriptInterface(object, name);
    }

    public void removeJavascriptInterface(String name) {
        mWebView.removeJavascriptInterface(name);
    }

    public void reload() {
        mWebView.reload();
    }

    public void goBack() {
        mWebView.goBack();
    }

    public boolean canGoBack() {
        return mWebView.canGoBack();
    }

    public void stopLoading() {
        mWebView.stopLoading();
    }

    public void destroy() {
        mWebView.destroy();
    }

    public void onPause() {
        mWebView.onPause();
    }

    public void onResume() {
        mWebView.onResume();
    }

    public String getUrl() {
        return mWebView.getUrl();
    }

    public int getProgress() {
        return mWebView.getProgress();
    }

    public int getWebScrollY() {
        return mWebView.getScrollY();
    }

    public void setInitialScale(int scaleInPercent) {
        mWebView.setInitialScale(scaleInPercent);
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
    public void setBackgroundColor(int color) {
        mWebView.setBackgroundColor(color);
    }

    private class SystemClient extends android.webkit.WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
            return mClient.shouldOverrideUrlLoading(WebView.this, url);
        }

        @Override
        public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
            mClient.onPageStarted(WebView.this, url, favicon);
        }

        @Override
        public void onPageFinished(android.webkit.WebView view, String url) {
            mClient.onPageFinished(WebView.this, url);
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(android.webkit.WebView view, WebResourceRequest request) {
            com.tencent.smtt.export.external.interfaces.WebResourceResponse response =
                    mClient.shouldInterceptRequest(WebView.this, request.getUrl().toString());
            if (response == null) {
                return null;
            }
            return new WebResourceResponse(response.getMimeType(), response.getEncoding(), response.getData());
        }

        @Override
        public void onReceivedError(android.webkit.WebView view, int errorCode, String description, String failingUrl) {
            // From API 23 the system core calls this older overload only for main-frame failures,
            // so subresource errors never reach the client, which has no newer overload to see
            // them.
            mClient.onReceivedError(WebView.this, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedSslError(android.webkit.WebView view, SslErrorHandler handler, SslError error) {
            mClient.onReceivedSslError(WebView.this,
                    new com.tencent.smtt.export.external.interfaces.SslErrorHandler(handler),
                    new com.tencent.smtt.export.external.interfaces.SslError(error));
        }

        @Override
        public void doUpdateVisitedHistory(android.webkit.WebView view, String url, boolean isReload) {
            mClient.doUpdateVisitedHistory(WebView.this, url, isReload);
        }
    }

    private class SystemChromeClient extends android.webkit.WebChromeClient {

        @Override
        public boolean onJsPrompt(android.webkit.WebView view, String url, String message, String defaultValue,
                                  JsPromptResult result) {
            return mChromeClient.onJsPrompt(WebView.this, url, message, defaultValue,
                    new com.tencent.smtt.export.external.interfaces.JsPromptResult(result));
        }

        @Override
        public void onProgressChanged(android.webkit.WebView view, int newProgress) {
            mChromeClient.onProgressChanged(WebView.this, newProgress);
        }

        @Override
        public void onReceivedTitle(android.webkit.WebView view, String title) {
            mChromeClient.onReceivedTitle(WebView.this, title);
        }

        @Override
        public void onReceivedIcon(android.webkit.WebView view, Bitmap icon) {
            mChromeClient.onReceivedIcon(WebView.this, icon);
        }

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // The client gets the system core's view and CustomViewCallback, not an X5 callback
            // type.
            mChromeClient.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            mChromeClient.onHideCustomView();
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            return mChromeClient.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onShowFileChooser(android.webkit.WebView webView, ValueCallback<Uri[]> filePathCallback,
                                         FileChooserParams fileChooserParams) {
            return mChromeClient.onShowFileChooser(WebView.this, filePathCallback, fileChooserParams.getAcceptTypes());
        }
    }
}
