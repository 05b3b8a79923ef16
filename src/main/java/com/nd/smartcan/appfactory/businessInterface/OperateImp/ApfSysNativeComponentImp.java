/*
 * Receives Android Activity lifecycle callbacks and remembers the most recently created or resumed
 * Activity through a weak reference. It forwards each callback, except save-instance-state, to the
 * registered IActivityLifeCycle observers in registration order. Registration and removal lock the
 * observer list. Each callback iterates over a snapshot copy, so an observer may register or
 * unregister during dispatch without a ConcurrentModificationException.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.businessInterface.IActivityLifeCycle;
import com.nd.smartcan.appfactory.businessInterface.Operate.IApfSysNativeComponent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 跟踪 Activity 生命周期：记下当前（最近 resume 的）Activity，并通知注册的观察者
 */
public class ApfSysNativeComponentImp implements IApfSysNativeComponent, Application.ActivityLifecycleCallbacks {

    /**
     * Guarded by its own monitor; list order is the order in which observers are notified.
     */
    private final List<IActivityLifeCycle> mObservers = new ArrayList<IActivityLifeCycle>();
    /**
     * A weak reference, so remembering an Activity does not keep it in memory; null before the
     * first create or resume and after the current Activity is destroyed.
     */
    private WeakReference<Activity> mCurrentActivity;

    public ApfSysNativeComponentImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void registerLifeCycleObserver(IActivityLifeCycle observer, boolean replaceSameName) {
        if (observer == null) {
            return;
        }
        synchronized (mObservers) {
            // Removes every observer whose getName matches, with TextUtils.equals treating two
            // nulls as equal. The loop runs backwards so a removal never shifts an index still to
            // be visited. With names [a, b, a], registering a new "a" removes index 2 then index
            // 0, leaving [b] before the append.
            if (replaceSameName) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    if (TextUtils.equals(mObservers.get(i).getName(), observer.getName())) {
                        mObservers.remove(i);
                    }
                }
            }
            // contains uses equals, so registering the same observer again leaves a single entry.
            if (!mObservers.contains(observer)) {
                mObservers.add(observer);
            }
        }
    }

    @Override
    public void unRegisterLifeCycleObserver(IActivityLifeCycle observer) {
        synchronized (mObservers) {
            // Removing an observer that was never registered does nothing.
            mObservers.remove(observer);
        }
    }

    /** 最近一个 resume 且未销毁的 Activity */
    public Activity getCurrentActivity() {
        // Null when nothing has been recorded or the Activity has been garbage-collected.
        return mCurrentActivity == null ? null : mCurrentActivity.get();
    }

    /**
     * Snapshot taken under the lock; dispatch then runs without holding it, so observers may
     * change registrations mid-dispatch.
     */
    private List<IActivityLifeCycle> observers() {
        synchronized (mObservers) {
            return new ArrayList<IActivityLifeCycle>(mObservers);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // A created Activity also becomes current, so it is available before its first resume.
        mCurrentActivity = new WeakReference<Activity>(activity);
        for (IActivityLifeCycle observer : observers()) {
            observer.onCreated(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (IActivityLifeCycle observer : observers()) {
            observer.onStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        mCurrentActivity = new WeakReference<Activity>(activity);
        for (IActivityLifeCycle observer : observers()) {
            observer.onResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (IActivityLifeCycle observer : observers()) {
            observer.onPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (IActivityLifeCycle observer : observers()) {
            observer.onStopped(activity);
        }
    }

    /**
     * Save-instance-state is deliberately not forwarded to observers.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Identity check: the reference is cleared only when the destroyed Activity is the current
        // one. An older Activity destroyed after a newer one resumed leaves the newer reference
        // intact.
        if (getCurrentActivity() == activity) {
            mCurrentActivity = null;
        }
        for (IActivityLifeCycle observer : observers()) {
            observer.onDestroyed(activity);
        }
    }
}
