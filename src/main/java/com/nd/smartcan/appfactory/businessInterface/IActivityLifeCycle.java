/*
 * Receives each Activity lifecycle step with a Context. getName identifies the observer when
 * registration replaces observers of the same name.
 */
package com.nd.smartcan.appfactory.businessInterface;

import android.content.Context;

/**
 * Activity 生命周期观察者，见 IApfSysNativeComponent
 */
public interface IActivityLifeCycle {

    String getName();

    void onCreated(Context context);

    void onStarted(Context context);

    void onResumed(Context context);

    void onPaused(Context context);

    void onStopped(Context context);

    void onDestroyed(Context context);
}
