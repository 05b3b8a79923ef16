/*
 * Forwards one lifecycle event at a time to every listener in a collection, passing the same
 * context to each. Each method does nothing when the collection or the context is null, and
 * otherwise calls the listeners in the collection's iteration order. An exception thrown by one
 * listener ends the loop, so later listeners miss that event. The activity methods accept a
 * collection of any IActivityLifeCycle subtype, while notifyActivityCreated serves fragment
 * listeners.
 */
package com.nd.module_im.im.util;

import com.nd.android.im.extend.interfaces.IActivityLifeCycle;
import com.nd.android.im.extend.interfaces.IFragmentLifeCycle;
import com.nd.android.im.extend.interfaces.context.IContext;

import java.util.Collection;

/**
 * 生命周期接口分发类
 */
public class LifeCycleDispatcher {
    /**
     * Generic over T so that a collection declared with a subtype of IActivityLifeCycle can be
     * passed without converting it first.
     */
    public static <T extends IActivityLifeCycle> void notifyCreate(Collection<T> lifeCycles, IContext iContext) {
        if (lifeCycles == null || iContext == null) {
            return;
        }
        for (T lifeCycle : lifeCycles) {
            lifeCycle.onCreate(iContext);
        }
    }
    public static <T extends IActivityLifeCycle> void notifyStart(Collection<T> lifeCycles, IContext iContext) {
        if (lifeCycles == null || iContext == null) {
            return;
        }
        for (T lifeCycle : lifeCycles) {
            lifeCycle.onStart(iContext);
        }
    }
    public static <T extends IActivityLifeCycle> void notifyResume(Collection<T> lifeCycles, IContext iContext) {
        if (lifeCycles == null || iContext == null) {
            return;
        }
        for (T lifeCycle : lifeCycles) {
            lifeCycle.onResume(iContext);
        }
    }
    public static <T extends IActivityLifeCycle> void notifyPause(Collection<T> lifeCycles, IContext iContext) {
        if (lifeCycles == null || iContext == null) {
            return;
        }
        for (T lifeCycle : lifeCycles) {
            lifeCycle.onPause(iContext);
        }
    }
    public static <T extends IActivityLifeCycle> void notifyStop(Collection<T> lifeCycles, IContext iContext) {
        if (lifeCycles == null || iContext == null) {
            return;
        }
        for (T lifeCycle : lifeCycles) {
            lifeCycle.onStop(iContext);
        }
    }
    /**
     * onFinish is a separate event from onDestroy; this class only relays each one when its own
     * method is called.
     */
    public static <T extends IActivityLifeCycle> void notifyFinish(Collection<T> lifeCycles, IContext iContext) {
        if (lifeCycles == null || iContext == null) {
            return;
        }
        for (T lifeCycle : lifeCycles) {
            lifeCycle.onFinish(iContext);
        }
    }
    public static <T extends IActivityLifeCycle> void notifyDestroy(Collection<T> lifeCycles, IContext iContext) {
        if (lifeCycles == null || iContext == null) {
            return;
        }
        for (T lifeCycle : lifeCycles) {
            lifeCycle.onDestroy(iContext);
        }
    }

    /**
     * Not generic: the argument must be declared as a Collection of IFragmentLifeCycle itself, so
     * a collection declared with a subtype does not compile here.
     */
    public static void notifyActivityCreated(Collection<IFragmentLifeCycle> lifeCycles, IContext iContext) {
        if (lifeCycles == null || iContext == null) {
            return;
        }
        for (IFragmentLifeCycle lifeCycle : lifeCycles) {
            lifeCycle.onActivityCreated(iContext);
        }

    }
}
