package com.nd.smartcan.frame.js;

import android.content.Context;

import org.json.JSONObject;

/**
 * 一次 JS 调用的 native 上下文：提供宿主 Context 和宿主页面，异步方法通过 success/fail/notify 把结果回调给 JS。
 */
public interface INativeContext {

    Context getContext();

    IActivityProxy getActivity();

    void success(String message);

    void success(JSONObject message);

    void fail(String message);

    void fail(JSONObject message);

    void notify(String message);

    void notify(JSONObject message);
}
