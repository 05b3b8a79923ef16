package com.nd.smartcan.webview.webinterface;

/**
 * 页面可用的 JS bridge
 */
public interface IBridge {

    /**
     * 以 name 为入口名向页面注入一个 native 对象，其带 JsMethod 注解的方法可被 JS 调用
     */
    void injectToJs(String name, Object object);
}
