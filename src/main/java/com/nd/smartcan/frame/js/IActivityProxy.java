/*
 * Lets JS calls start pages for a result, close their host, and choose the callback for the next
 * result, with no dependence on the host's concrete type.
 */
package com.nd.smartcan.frame.js;

import android.content.Context;
import android.content.Intent;

/**
 * JS 调用所在的宿主页面（Activity 或 Fragment）
 */
public interface IActivityProxy {

    Context getContext();

    void startActivityForResult(Intent intent, int requestCode);

    /**
     * 关闭宿主页面
     */
    void finish();

    /**
     * 下一次页面返回结果交给该回调
     */
    void setActivityResultCallback(ActivityResultCallback callback);
}
