package com.nd.smartcan.appfactory.script.webkit;

import android.content.Context;

/**
 * WebView 内核（X5）的初始化
 */
public interface IWebViewCoreInitial {

    /**
     * @param runInThread true 时在 AppFactory 的工作线程初始化，否则在调用线程
     */
    void initialWebViewCore(Context context, boolean runInThread);
}
