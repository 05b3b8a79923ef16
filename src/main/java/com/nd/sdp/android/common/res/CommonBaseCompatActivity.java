/*
 * Base activity that forwards each lifecycle stage to every IActivityLifeCycle found by
 * AnnotationServiceLoader, in load order. The hook list is loaded once and shared by all
 * activities. attachBaseContext threads the context through the hooks, and onCreate applies theme
 * and font style before super.onCreate. The later stages call super first and then the hooks.
 */
package com.nd.sdp.android.common.res;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.sdp.android.common.res.lifecycle.IActivityLifeCycle;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 公共基础 Activity：在界面创建前把用户选择的字号样式叠加到主题上，并把各阶段交给各模块注册的
 * IActivityLifeCycle（主题、换肤、状态栏等）
 */
public class CommonBaseCompatActivity extends AppCompatActivity {

    /**
     * Filled on first use and then reused by every activity instance, so each hook object is
     * shared across activities.
     */
    private static List<IActivityLifeCycle> sLifeCycles;

    private static synchronized List<IActivityLifeCycle> getLifeCycles() {
        if (sLifeCycles == null) {
            List<IActivityLifeCycle> list = new ArrayList<>();
            for (IActivityLifeCycle lifeCycle : AnnotationServiceLoader.load(IActivityLifeCycle.class)) {
                list.add(lifeCycle);
            }
            sLifeCycles = list;
        }
        return sLifeCycles;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        Context base = newBase;
        for (IActivityLifeCycle lifeCycle : getLifeCycles()) {
            // Each hook receives the previous hook's result, so context wrappers stack in load
            // order. A hook that returns the given context leaves it as it is.
            base = lifeCycle.onAttachBaseContext(this, base);
        }
        super.attachBaseContext(base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        for (IActivityLifeCycle lifeCycle : getLifeCycles()) {
            lifeCycle.onApplyTheme(this);
        }
        // The font style is forced onto the theme after onApplyTheme and before onApplyThemeStyle.
        // All of this runs before super.onCreate, so the activity is created with the final theme.
        getTheme().applyStyle(FontPref.getFontStyle(), true);
        for (IActivityLifeCycle lifeCycle : getLifeCycles()) {
            lifeCycle.onApplyThemeStyle(this);
        }
        super.onCreate(savedInstanceState);
        for (IActivityLifeCycle lifeCycle : getLifeCycles()) {
            lifeCycle.onActivityCreated(this, savedInstanceState);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // This and the following stages, onDestroy included, run super first, so hooks see the
        // activity after the platform has handled the stage.
        super.onPostCreate(savedInstanceState);
        for (IActivityLifeCycle lifeCycle : getLifeCycles()) {
            lifeCycle.onActivityPostCreated(this, savedInstanceState);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (IActivityLifeCycle lifeCycle : getLifeCycles()) {
            lifeCycle.onActivityStarted(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        for (IActivityLifeCycle lifeCycle : getLifeCycles()) {
            lifeCycle.onActivityResumed(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        for (IActivityLifeCycle lifeCycle : getLifeCycles()) {
            lifeCycle.onActivityPaused(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        for (IActivityLifeCycle lifeCycle : getLifeCycles()) {
            lifeCycle.onActivityStopped(this);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        for (IActivityLifeCycle lifeCycle : getLifeCycles()) {
            lifeCycle.onActivitySaveInstanceState(this, outState);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        for (IActivityLifeCycle lifeCycle : getLifeCycles()) {
            lifeCycle.onActivityDestroyed(this);
        }
    }
}
