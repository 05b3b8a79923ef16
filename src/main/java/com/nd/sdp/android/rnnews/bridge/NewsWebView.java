/*
 * View manager that gives JS a platform WebView for each NewsWebView element.
 */
package com.nd.sdp.android.rnnews.bridge;

import android.webkit.WebView;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * JS 组件 NewsWebView：新闻正文网页
 */
public class NewsWebView extends SimpleViewManager<WebView> {

    @Override
    public String getName() {
        // JS refers to the component by this name.
        return "NewsWebView";
    }

    @Override
    protected WebView createViewInstance(ThemedReactContext reactContext) {
        // Each element gets its own WebView on the themed context.
        return new WebView(reactContext);
    }
}
