/*
 * Carries one JS call's context into native code: the activity, a system proxy, injected context
 * values and the JS callbacks. The success, fail and notify methods turn JSON into text and go
 * through callback, which picks a callback by result index 0, 1 or 2. With a single callback every
 * result goes to it with the type name first; otherwise the callback at that index receives only
 * the message.
 */
package com.nd.android.react.wrapper;

import android.app.Activity;
import android.content.Context;

import com.facebook.react.bridge.Callback;
import com.nd.android.react.wrapper.core.ndbridge.ISystemProxy;
import com.nd.smartcan.frame.js.INativeContext;

import org.json.JSONObject;

import java.util.Map;

/**
 * React页面一次JS调用的上下文
 * <p>
 * 回调按顺序为 success、fail、notify；只有一个回调时（如Promise），三种结果都交给它，第一个参数为结果类型
 */
public class NativeContext implements INativeContext {
    public static final String TYPE_SUCCESS = "success";
    public static final String TYPE_FAIL = "fail";
    public static final String TYPE_NOTIFY = "notify";
    /**
     * The order must match the indexes 0, 1 and 2 used by success, fail and notify.
     */
    private static final String[] TYPES = {TYPE_SUCCESS, TYPE_FAIL, TYPE_NOTIFY};

    private final Activity mActivity;
    private final ISystemProxy mSystemProxy;
    private final Map<String, Object> mContextObjects;
    private final Callback[] mCallbacks;

    public NativeContext(Activity activity, ISystemProxy systemProxy, Map<String, Object> contextObjects,
                         Callback... callbacks) {
        mActivity = activity;
        mSystemProxy = systemProxy;
        mContextObjects = contextObjects;
        // A null varargs array becomes empty, so every result is then dropped instead of throwing.
        mCallbacks = callbacks == null ? new Callback[0] : callbacks;
    }

    @Override
    public Context getContext() {
        return mActivity;
    }

    /**
     * Returns the system proxy; the Activity itself comes from getContext.
     */
    @Override
    public ISystemProxy getActivity() {
        return mSystemProxy;
    }

    /**
     * 页面注入的上下文数据，如 component_id、data_path
     */
    public Object getValue(String key) {
        // A null map gives null for every key.
        return mContextObjects == null ? null : mContextObjects.get(key);
    }

    @Override
    public void success(String message) {
        callback(0, message);
    }

    @Override
    public void success(JSONObject message) {
        // A null JSON object sends a null message, not the text "null".
        callback(0, message == null ? null : message.toString());
    }

    @Override
    public void fail(String message) {
        callback(1, message);
    }

    @Override
    public void fail(JSONObject message) {
        callback(1, message == null ? null : message.toString());
    }

    @Override
    public void notify(String message) {
        callback(2, message);
    }

    @Override
    public void notify(JSONObject message) {
        callback(2, message == null ? null : message.toString());
    }

    private void callback(int type, String message) {
        // Example: fail("x") with one callback invokes it with ("fail", "x"); with two callbacks
        // it invokes the second with "x"; notify with two callbacks finds index 2 out of range and
        // is dropped.
        if (mCallbacks.length == 1) {
            mCallbacks[0].invoke(TYPES[type], message);
        } else if (type < mCallbacks.length && mCallbacks[type] != null) {
            mCallbacks[type].invoke(message);
        }
    }
}
