package com.nd.smartcan.webview.webinterface;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

/**
 * WebView 宿主页面（Activity 或 Fragment）的抽象
 */
public abstract class AbsActivity {

    public abstract Context getContext();

    /**
     * @return 宿主 UI 线程的 Handler
     */
    public abstract Handler getHandler();

    public abstract void startActivityForResult(Intent intent, int requestCode);
}
