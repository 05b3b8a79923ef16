/*
 * Stand-in for the maker's Hermes frame SDK (com.nd.hy.android.hermes.frame.base): keeps the activities of
 * the Hermes pages that are alive, newest last.
 */
package com.nd.hy.android.hermes.frame.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public enum PageManager {
    INSTANCE;

    private final List<Activity> mActivities = new ArrayList<>();

    public synchronized void registerActivity(final Activity activity) {
        if (mActivities.contains(activity)) {
            return;
        }
        mActivities.add(activity);
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == activity) {
                    unregister(activity);
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                }
            }

            @Override
            public void onActivityCreated(Activity a, Bundle b) {
            }

            @Override
            public void onActivityStarted(Activity a) {
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }
        });
    }

    private synchronized void unregister(Activity activity) {
        mActivities.remove(activity);
    }

    public synchronized Activity getTopActivity() {
        return mActivities.isEmpty() ? null : mActivities.get(mActivities.size() - 1);
    }
}
