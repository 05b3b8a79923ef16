/*
 * Forwards activity lifecycle and theme callbacks to a skin delegate chosen for each activity. If
 * the activity implements ISkinLifeCycleDelegate and returns a non-null wrapper, that wrapper
 * handles the call; otherwise one shared DefaultSkinLifeCycle handles it. The delegate is looked
 * up again on every callback, so an activity that later returns a different wrapper changes the
 * handler partway through its life. onApplyThemeStyle is the only callback that is not forwarded:
 * it always overlays the search view skin style on the activity theme.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 换肤功能生命周期管理类
 * 用于管理{@link CommonBaseCompatActivity}生命周期的换肤功能
 * <p>
 * 使用方式，在{@link CommonBaseCompatActivity}子类中实现{@link ISkinLifeCycleDelegate#getWrapperLifeCycle()}接口
 * 返回自定义的{@link ISkinLifeCycle}，未实现或返回null时使用默认实现
 */
@Service(IActivityLifeCycle.class)
public class SkinLifeCycle implements ISkinLifeCycle {

    /**
     * This field is static, so one default instance serves every activity and every SkinLifeCycle,
     * and any state it holds is shared across activities.
     */
    private static ISkinLifeCycle sDefaultLifeCycleDelegate = new DefaultSkinLifeCycle();

    public SkinLifeCycle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Never returns null: an activity that is not a delegate, or a delegate whose
     * getWrapperLifeCycle() returns null, falls back to the shared default.
     */
    @NonNull
    private ISkinLifeCycle getSkinDelegate(Activity activity) {
        ISkinLifeCycle lifeCycle = null;
        if (activity instanceof ISkinLifeCycleDelegate) {
            lifeCycle = ((ISkinLifeCycleDelegate) activity).getWrapperLifeCycle();
        }

        return lifeCycle == null ? sDefaultLifeCycleDelegate : lifeCycle;
    }

    @Override
    public void onActivityCreated(@NonNull CommonBaseCompatActivity activity, Bundle savedInstanceState) {
        getSkinDelegate(activity).onActivityCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityDestroyed(@NonNull CommonBaseCompatActivity activity) {
        getSkinDelegate(activity).onActivityDestroyed(activity);
    }

    @Override
    public void onActivityPaused(@NonNull CommonBaseCompatActivity activity) {
        getSkinDelegate(activity).onActivityPaused(activity);
    }

    @Override
    public void onActivityPostCreated(@NonNull CommonBaseCompatActivity activity, Bundle savedInstanceState) {
        getSkinDelegate(activity).onActivityPostCreated(activity, savedInstanceState);
    }

    @Override
    public void onActivityResumed(@NonNull CommonBaseCompatActivity activity) {
        getSkinDelegate(activity).onActivityResumed(activity);
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull CommonBaseCompatActivity activity, Bundle outState) {
        getSkinDelegate(activity).onActivitySaveInstanceState(activity, outState);
    }

    @Override
    public void onActivityStarted(@NonNull CommonBaseCompatActivity activity) {
        getSkinDelegate(activity).onActivityStarted(activity);
    }

    @Override
    public void onActivityStopped(@NonNull CommonBaseCompatActivity activity) {
        getSkinDelegate(activity).onActivityStopped(activity);
    }

    @Override
    public void onApplyTheme(@NonNull CommonBaseCompatActivity activity) {
        getSkinDelegate(activity).onApplyTheme(activity);
    }

    @Override
    public void onApplyThemeStyle(@NonNull CommonBaseCompatActivity activity) {
        // Passing true makes the style's attributes overwrite values already in the theme. The
        // delegate is bypassed here, so a custom wrapper cannot change this step.
        activity.getTheme().applyStyle(R.style.SkinSearchViewStyle, true);
    }

    @Override
    public Context onAttachBaseContext(@NonNull CommonBaseCompatActivity activity, Context baseContext) {
        // Unlike the other forwards, this returns the delegate's value, so the delegate decides
        // which Context the caller receives as the base context.
        return getSkinDelegate(activity).onAttachBaseContext(activity, baseContext);
    }

    @Override
    public void onThemeApplyComplete(@NonNull CommonBaseCompatActivity activity, int skinLoaderTheme) {
        getSkinDelegate(activity).onThemeApplyComplete(activity, skinLoaderTheme);
    }

}
