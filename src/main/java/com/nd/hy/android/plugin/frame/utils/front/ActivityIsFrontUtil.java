/*
 * Tracks whether one Activity is in the foreground by listening to application-wide lifecycle
 * callbacks and matching each callback's activity against a weakly held target. get returns one
 * cached instance per activity. isFront changes only after register, and destruction of the target
 * unregisters the callbacks and drops the cached instance.
 */
package com.nd.hy.android.plugin.frame.utils.front;

import android.app.Activity;
import android.app.Application;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 * 页面显示状态判断工具类
 * </pre>
 */
public class ActivityIsFrontUtil {

    /**
     * The map is keyed by the Activity itself, which holds a strong reference to it until it is
     * destroyed. At that point only this entry is removed from the map.
     */
    private static final Map<Activity, ActivityIsFrontUtil> sFrontUtils = new HashMap<>();
    private WeakReference<Activity> mActivityRef;
    private boolean mIsFront = true;
    private boolean mIsRegister = false;

    /**
     * Callbacks arrive for every activity in the application, so each acts only on the target;
     * once the weak reference is cleared, getActivity returns null and no callback matches.
     */
    private Application.ActivityLifecycleCallbacks mActivityLifecycleCallbacks
            = new EmptyActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {

            if (getActivity() == activity) {
                mIsFront = true;
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {

            if (getActivity() == activity) {
                mIsFront = false;
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (getActivity() == activity) {
                unregister();
                sFrontUtils.remove(activity);
            }
        }
    };

    private ActivityIsFrontUtil(Activity activity) {
        this.mActivityRef = new WeakReference<>(activity);
    }

    /**
     * After the target is destroyed its entry is removed, so a later call for it builds a new,
     * unregistered instance.
     */
    public static ActivityIsFrontUtil get(Activity activity) {

        ActivityIsFrontUtil frontUtil = sFrontUtils.get(activity);
        if (frontUtil == null) {
            frontUtil = new ActivityIsFrontUtil(activity);
            sFrontUtils.put(activity, frontUtil);
        }
        return frontUtil;
    }

    /**
     * mIsRegister makes repeated calls register once; if the activity is already gone, nothing is
     * registered and the flag stays false.
     */
    public void register() {
        if (!mIsRegister) {
            if (getApplication() != null) {
                mIsRegister = true;
                getApplication().registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
            }
        }
    }

    public void unregister() {
        if (getApplication() != null) {
            getApplication().unregisterActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
            mIsRegister = false;
        }
    }

    private Activity getActivity() {
        return mActivityRef != null && mActivityRef.get() != null ? mActivityRef.get() : null;
    }

    private Application getApplication() {
        return getActivity() == null ? null : getActivity().getApplication();
    }

    /**
     * Starts true, so before the first pause, or without register, this reports front.
     */
    public boolean isFront() {
        return mIsFront;
    }

}
