/*
 * Base for a web view's host that routes an activity result to one stored callback. Subclasses
 * supply the context, the UI handler and how activities are started. finish closes the host only
 * when its context is an Activity.
 */
package com.nd.smartcan.webview.webinterface;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.nd.smartcan.frame.js.ActivityResultCallback;
import com.nd.smartcan.frame.js.IActivityProxy;

/**
 * WebView 宿主页面（Activity 或 Fragment）的抽象
 */
public abstract class AbsActivity implements IActivityProxy {

    /**
     * Holds at most one callback; a new setActivityResultCallback replaces one that has not fired
     * yet.
     */
    private ActivityResultCallback mActivityResultCallback;

    @Override
    public abstract Context getContext();

    /**
     * @return 宿主 UI 线程的 Handler
     */
    public abstract Handler getHandler();

    @Override
    public abstract void startActivityForResult(Intent intent, int requestCode);

    /**
     * 宿主是 Activity 时关闭它
     */
    @Override
    public void finish() {
        Context context = getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @Override
    public void setActivityResultCallback(ActivityResultCallback callback) {
        mActivityResultCallback = callback;
    }

    /**
     * 宿主收到页面返回结果时调用；回调只用一次
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ActivityResultCallback callback = mActivityResultCallback;
        // Cleared before the call, so a second result never reaches the old callback, and a
        // callback that registers a new one while it runs keeps that new one.
        mActivityResultCallback = null;
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, data);
        }
    }
}
