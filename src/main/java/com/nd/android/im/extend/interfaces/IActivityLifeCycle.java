package com.nd.android.im.extend.interfaces;

import com.nd.android.im.extend.interfaces.context.IContext;

/**
 * An extension told the life cycle of the activity it is registered for.
 */
public interface IActivityLifeCycle<T extends IContext> {
    void onCreate(T context);

    void onStart(T context);

    void onResume(T context);

    void onPause(T context);

    void onStop(T context);

    void onFinish(T context);

    void onDestroy(T context);
}
