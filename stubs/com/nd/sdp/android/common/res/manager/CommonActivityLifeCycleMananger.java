// Stand-in for the common resource library's activity life-cycle manager (com.nd.sdp.android.common.res.manager):
// registered once on the application, it keeps the activity in front.
package com.nd.sdp.android.common.res.manager;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public enum CommonActivityLifeCycleMananger implements Application.ActivityLifecycleCallbacks {
    INSTANCE;

    private Application mApplication;
    private WeakReference<Activity> mCurrentActivity = new WeakReference<>(null);

    public synchronized void init(Application application) {
        if (application == null || mApplication == application) {
            return;
        }
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        mApplication = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity.get();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (mCurrentActivity.get() == activity) {
            mCurrentActivity = new WeakReference<>(null);
        }
    }
}
