/*
 * A background command that also keeps the Activity that started it; getActivity returns that
 * Activity unchanged.
 */
package com.nd.android.store.command;

import android.app.Activity;

/**
 * 由某个页面发起的后台请求
 */
public abstract class CommandTask<T> extends BackgroundTask<T> {

    private final Activity mActivity;

    public CommandTask(Activity activity) {
        mActivity = activity;
    }

    public Activity getActivity() {
        return mActivity;
    }
}
