/*
 * A result callback that keeps the Activity passed at construction, so subclasses can reach the
 * page when the result arrives.
 */
package com.nd.android.store.command;

import android.app.Activity;

import com.nd.smartcan.frame.command.CommandCallback;

/**
 * 页面的后台请求结果回调（在主线程回调）
 */
public abstract class ResultCallback<T> implements CommandCallback<T> {

    private final Activity mActivity;

    public ResultCallback(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }
}
