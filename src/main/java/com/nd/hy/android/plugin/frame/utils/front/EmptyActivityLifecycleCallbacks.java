/*
 * Implements every Application.ActivityLifecycleCallbacks method with an empty body, so a subclass
 * passed to Application.registerActivityLifecycleCallbacks overrides only the events it tracks.
 */
package com.nd.hy.android.plugin.frame.utils.front;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity lifecycle callbacks that do nothing; a subclass overrides the ones it needs.
 */
public class EmptyActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    /**
     * The empty body writes nothing into outState.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
