package com.nd.smartcan.appfactory.script.webkit.protocolParse;

/**
 * 把页面协议地址（local://、http://bundle 等）解析为 WebView 可加载的地址
 */
public interface IWebViewProtocol {

    /**
     * @return 可加载的地址，无法解析时为 null
     */
    String getUri();
}
