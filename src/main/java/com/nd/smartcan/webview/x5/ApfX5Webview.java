/*
 * X5 WebView that forwards every scroll change to at most one registered IWebviewScrollListener.
 * Registration is package-private, so only classes in this package can attach or detach the
 * listener, and each scroll with no listener attached logs a warning.
 */
package com.nd.smartcan.webview.x5;

import android.content.Context;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.webview.webinterface.IWebviewScrollListener;
import com.tencent.smtt.sdk.WebView;

public class ApfX5Webview extends WebView {
    private static String TAG = ApfX5Webview.class.getSimpleName();

    private IWebviewScrollListener webviewScrollListener = null;

    public ApfX5Webview(Context context) {
        super(context);
    }

    void registerWebviewScrollListener(IWebviewScrollListener listener) {
        this.webviewScrollListener = listener;
    }

    void unRegisterWebviewScrollListener() {
        this.webviewScrollListener = null;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The superclass runs first, so X5's own scroll handling is done before the listener sees
        // the new offsets.
        super.onScrollChanged(l, t, oldl, oldt);

        if (null != this.webviewScrollListener) {
            this.webviewScrollListener.onScrollChanged(l, t, oldl, oldt);
        } else {
            Logger.w(TAG, "onScrollChanged: can not find the webviewScrollListener from webviewActivity");
        }
    }
}
