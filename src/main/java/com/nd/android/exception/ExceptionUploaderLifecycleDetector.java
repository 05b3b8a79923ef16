/*
 * Counts started activities, and each time the count falls to zero as an activity stops, it
 * submits one upload of the stored exceptions to the MafThreadManager pool; the other lifecycle
 * callbacks do nothing.
 */
package com.nd.android.exception;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.nd.smartcan.commons.util.thread.MafThreadManager;

/**
 * 自动上报：应用退到后台（没有处于 started 状态的 Activity）时在后台线程上报一次
 */
class ExceptionUploaderLifecycleDetector implements Application.ActivityLifecycleCallbacks {

    /**
     * Counts activities between onActivityStarted and onActivityStopped: A started (1), B started
     * (2), A stopped (1) and B stopped (0) trigger exactly one upload.
     */
    private int mStarted;

    @Override
    public void onActivityStarted(Activity activity) {
        mStarted++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        mStarted--;
        if (mStarted <= 0) {
            // Resetting to zero means a stop with no matching counted start cannot leave the count
            // negative, so the next start counts from one again.
            mStarted = 0;
            final Application application = activity.getApplication();
            MafThreadManager.instance().submit(new Runnable() {
                @Override
                public void run() {
                    ExceptionReporterUtils.uploadWithNetwork(application);
                }
            });
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
