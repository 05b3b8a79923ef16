/*
 * Forwards activity lifecycle events to CloudAtlas when registered with an Application: each
 * resume calls CloudAtlas.onResume and each pause calls CloudAtlas.onPause with the same activity,
 * so every foreground stretch is bracketed by a pair of calls; the remaining callbacks do nothing.
 */
package com.nd.cloudatlas;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 自动统计：每个界面进入前台、退到后台时调用 CloudAtlas 的 onResume / onPause。
 */
public class CloudAtlasLifecycleHelper implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        CloudAtlas.onResume(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        CloudAtlas.onPause(activity);
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
