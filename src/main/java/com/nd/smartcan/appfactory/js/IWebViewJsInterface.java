package com.nd.smartcan.appfactory.js;

/**
 * AppFactory 提供给网页的 JS 方法（由 AppFactoryConfig.Builder.WebViewJsInterface 传入）
 */
public interface IWebViewJsInterface {
}
