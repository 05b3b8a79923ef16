// Stand-in for Tencent X5 (TBS) SDK's WebChromeClient: the stand-in WebView calls it from the system core's
// chrome client.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;

import com.tencent.smtt.export.external.interfaces.JsPromptResult;

public class WebChromeClient {

    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
        return false;
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    public void onReceivedIcon(WebView view, Bitmap icon) {
    }

    public void onShowCustomView(View view, android.webkit.WebChromeClient.CustomViewCallback callback) {
    }

    public void onHideCustomView() {
    }

    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        return false;
    }

    /**
     * X5 passes a FileChooserParams here; this stub takes only its accept types, so capture mode
     * and title never reach the client.
     */
    public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePathCallback, String[] acceptTypes) {
        return false;
    }
}
