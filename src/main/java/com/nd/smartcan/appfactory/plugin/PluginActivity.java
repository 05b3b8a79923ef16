/*
 * Activity that shows a progress spinner over an empty container and runs a LightAppInitTask for
 * the URI in the "intent_uri" extra. When the task reports back, it places a React fragment for
 * that URI and component into the container. loadCompleted hides the spinner, reload shows it
 * again and swaps in a new fragment, and onDestroy cancels the task.
 */
package com.nd.smartcan.appfactory.plugin;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.nd.smartcan.appfactory.script.common.LightAppComponent;
import com.nd.smartcan.appfactory.script.react.LightAppInitTask;

/**
 * 插件页面：按 intent_uri 加载插件的轻组件，再放入它的 React 页面；加载完成前显示进度
 */
public class PluginActivity extends FragmentActivity implements IPluginActivity, LightAppInitTask.LightAppInitListener {
    public static final String INTENT_URI = "intent_uri";

    private FrameLayout mContentView;
    private ProgressBar mProgressBar;
    private LightAppInitTask mInitTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        mContentView = new FrameLayout(this);
        // generateViewId gives the container a unique id, which the fragment transaction uses to
        // find it.
        mContentView.setId(View.generateViewId());
        root.addView(mContentView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        mProgressBar = new ProgressBar(this);
        // Added after the container so the spinner draws on top of it, centred.
        root.addView(mProgressBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
        setContentView(root);
        mInitTask = new LightAppInitTask(this, getIntent().getStringExtra(INTENT_URI), this);
        mInitTask.execute();
    }

    @Override
    public void onAppInit(LightAppComponent lightAppComponent) {
        reload(lightAppComponent);
    }

    @Override
    public void reload(LightAppComponent lightAppComponent) {
        mProgressBar.setVisibility(View.VISIBLE);
        // The URI is read from the intent each time, so the first load and every reload use the
        // launch URI.
        Fragment fragment = PluginReactFragment.getReactFragment(getIntent().getStringExtra(INTENT_URI), lightAppComponent);
        // commitAllowingStateLoss lets the swap go through even after the activity has saved its
        // state, at the cost of that change not being restored.
        getSupportFragmentManager().beginTransaction().replace(mContentView.getId(), fragment).commitAllowingStateLoss();
    }

    @Override
    public void loadCompleted() {
        mProgressBar.setVisibility(View.GONE);
    }

    /**
     * React 页面不处理返回键时关闭插件页面
     */
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mInitTask != null) {
            mInitTask.cancel(true);
        }
        super.onDestroy();
    }
}
