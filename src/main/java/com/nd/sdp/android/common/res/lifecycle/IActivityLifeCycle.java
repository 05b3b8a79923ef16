/*
 * Hook points that CommonBaseCompatActivity calls at its lifecycle stages. Each implementation is
 * loaded as a service and shared by all activities.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * CommonBaseCompatActivity 各阶段的扩展点，由各模块以服务注册
 */
public interface IActivityLifeCycle {

    /**
     * Called before the activity's base context is attached. The result is handed to the next hook
     * and finally to super.attachBaseContext, so return baseContext unless wrapping it.
     */
    Context onAttachBaseContext(@NonNull CommonBaseCompatActivity activity, Context baseContext);

    /**
     * Runs before the font style is applied and before super.onCreate.
     */
    void onApplyTheme(@NonNull CommonBaseCompatActivity activity);

    void onApplyThemeStyle(@NonNull CommonBaseCompatActivity activity);

    void onThemeApplyComplete(@NonNull CommonBaseCompatActivity activity, int skinLoaderTheme);

    void onActivityCreated(@NonNull CommonBaseCompatActivity activity, Bundle savedInstanceState);

    void onActivityPostCreated(@NonNull CommonBaseCompatActivity activity, Bundle savedInstanceState);

    void onActivityStarted(@NonNull CommonBaseCompatActivity activity);

    void onActivityResumed(@NonNull CommonBaseCompatActivity activity);

    void onActivityPaused(@NonNull CommonBaseCompatActivity activity);

    void onActivityStopped(@NonNull CommonBaseCompatActivity activity);

    void onActivitySaveInstanceState(@NonNull CommonBaseCompatActivity activity, Bundle outState);

    void onActivityDestroyed(@NonNull CommonBaseCompatActivity activity);
}
