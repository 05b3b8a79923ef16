package com.nd.smartcan.webview.outerInterface;

/**
 * {@link IWebView} 的扩展基类（带 http headers 加载、滚动监听、第三方 cookie 等扩展能力）
 */
public abstract class AbsWebviewExt implements IWebView {
}
