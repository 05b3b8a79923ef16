package com.nd.android.flower.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Keeps the activity that opened the send-flower page, so the page can reach it (e.g. to show a tip on it) without
 * holding it alive.
 */
public final class FlowerActivityHolder {
    private static final FlowerActivityHolder INSTANCE = new FlowerActivityHolder();

    private WeakReference<Activity> mActivity;

    private FlowerActivityHolder() {
    }

    public static FlowerActivityHolder getInstance() {
        return INSTANCE;
    }

    public void setActivity(Activity activity) {
        mActivity = activity == null ? null : new WeakReference<>(activity);
    }

    public Activity getActivity() {
        return mActivity == null ? null : mActivity.get();
    }
}
