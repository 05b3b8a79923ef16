/*
 * Creates the engine-specific response wrapper, web view and icon database, so callers stay
 * independent of the engine.
 */
package com.nd.smartcan.webview.outerInterface;

import android.content.Context;

import java.io.InputStream;

/**
 * 创建某一内核下的 WebView 相关对象
 */
public interface IGlobComponentFactory {

    IGlobWebResourceResponse createWebResourceResponse(String mimeType, String encoding, InputStream data);

    IGlobWebView createWebView(Context context);

    IGlobWebIconDatabase createWebIconDatabase();
}
