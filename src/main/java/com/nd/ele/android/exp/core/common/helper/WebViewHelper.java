/*
 * Warms up the QTI player page by loading it once into a background WebView that is kept for the
 * life of the process.
 */
package com.nd.ele.android.exp.core.common.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import com.nd.ele.android.exp.common.utils.ExpLog;

/**
 * 题目网页（QTI 播放器）的预热：组件初始化时在后台网页中加载一次，之后的题目页打开得更快
 */
public class WebViewHelper {

    private static final String TAG = "WebViewHelper";
    private static final String QTI_PLAYER_URL = "file:///android_asset/ele/exp/core/qti-player/index.html";

    private static WebView sPreparedWebView;

    /**
     * Can be called from any thread and more than once: creation is posted to the main looper,
     * where WebView must be built, and the null check runs on that one thread, so only the first
     * posted task creates the view.
     */
    public static void prepareQtiPlayer(final Context context) {
        if (context == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (sPreparedWebView != null) {
                    return;
                }
                try {
                    // The application context keeps the static WebView from holding on to an
                    // activity, and the static field keeps the view alive after the task ends.
                    sPreparedWebView = new WebView(context.getApplicationContext());
                    sPreparedWebView.getSettings().setJavaScriptEnabled(true);
                    sPreparedWebView.loadUrl(QTI_PLAYER_URL);
                } catch (RuntimeException e) {
                    // a device without a WebView provider: the pages load it themselves
                    ExpLog.w(TAG, e.getMessage());
                }
            }
        });
    }
}
