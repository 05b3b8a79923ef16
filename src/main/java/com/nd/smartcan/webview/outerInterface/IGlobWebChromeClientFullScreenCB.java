/*
 * Engine-independent chrome client callbacks for prompts, progress, title, icon, fullscreen custom
 * views, console messages and file choosing. Prompts carry the prompt result so the receiver can
 * answer them. The console callback receives the engine-neutral CommonConsoleMessage rather than
 * an engine type.
 */
package com.nd.smartcan.webview.outerInterface;

import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;

import com.nd.smartcan.webview.global.CommonConsoleMessage;

/**
 * 内核无关的 WebChromeClient 回调（含全屏视频）
 */
public interface IGlobWebChromeClientFullScreenCB {

    boolean onJsPrompt(IGlobWebView view, String url, String message, String defaultValue, IGlobJsPromptResult result);

    void onProgressChanged(IGlobWebView view, int newProgress);

    void onReceivedTitle(IGlobWebView view, String title);

    void onReceivedIcon(IGlobWebView view, Bitmap icon);

    void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback);

    void onHideCustomView();

    boolean onConsoleMessage(CommonConsoleMessage consoleMessage);

    boolean onShowFileChooser(View view, ValueCallback<Uri[]> valueCallback, String[] acceptTypes);
}
