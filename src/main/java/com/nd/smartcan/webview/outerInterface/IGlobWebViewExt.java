package com.nd.smartcan.webview.outerInterface;

import java.util.Map;

/**
 * 支持附带 http headers 加载页面的内核 WebView
 */
public interface IGlobWebViewExt {

    void loadUrl(String url, Map<String, String> additionalHttpHeaders);
}
