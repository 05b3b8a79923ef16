/*
 * No-op implementation of every IActivityLifeCycle stage, so a hook overrides only the stages it
 * needs. onAttachBaseContext passes the context through unchanged, which keeps the activity's
 * context chain intact.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * IActivityLifeCycle 的空实现，子类只覆盖需要的阶段
 */
public class ActivityLifeCycleAdapter implements IActivityLifeCycle {

    @Override
    public Context onAttachBaseContext(@NonNull CommonBaseCompatActivity activity, Context baseContext) {
        // Returning the input leaves the chain in CommonBaseCompatActivity.attachBaseContext as it
        // is. A subclass that wraps the context must return the wrapped one.
        return baseContext;
    }

    /**
     * Called in onCreate before the font style is applied and before super.onCreate.
     */
    @Override
    public void onApplyTheme(@NonNull CommonBaseCompatActivity activity) {
    }

    /**
     * Called after the font style is applied, still before super.onCreate.
     */
    @Override
    public void onApplyThemeStyle(@NonNull CommonBaseCompatActivity activity) {
    }

    @Override
    public void onThemeApplyComplete(@NonNull CommonBaseCompatActivity activity, int skinLoaderTheme) {
    }

    @Override
    public void onActivityCreated(@NonNull CommonBaseCompatActivity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityPostCreated(@NonNull CommonBaseCompatActivity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull CommonBaseCompatActivity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull CommonBaseCompatActivity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull CommonBaseCompatActivity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull CommonBaseCompatActivity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull CommonBaseCompatActivity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull CommonBaseCompatActivity activity) {
    }
}
