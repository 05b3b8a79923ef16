/*
 * Forwards one lifecycle callback to every listener in a collection, passing them all the same
 * context. Each static method follows the same pattern. A null collection or null context makes it
 * a no-op. Otherwise it calls the listeners in iteration order, and the first exception ends the
 * loop: it is printed and then reported through ErrorUtils.uploadError under code 1002, labelled
 * with the method's name. Activity listeners get create, start, resume, pause, stop, finish and
 * destroy. Fragment listeners get onActivityCreated. The class keeps no state, so the calls can
 * come in any order the host chooses.
 */
package com.nd.module_im.im.util;

import com.nd.android.coresdk.common.tools.ErrorUtils;
import com.nd.android.im.extend.interfaces.IActivityLifeCycle;
import com.nd.android.im.extend.interfaces.IFragmentLifeCycle;
import com.nd.android.im.extend.interfaces.context.IContext;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collection;

/**
 * 生命周期的工具类    
 */
public class LifeCycleUtils {

    public LifeCycleUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Calls onCreate on each activity listener. An empty collection simply runs no iterations.
     */
    public static <T extends IActivityLifeCycle> void onCreate(Collection<T> list, IContext context) {
        if (list == null || context == null) {
            return;
        }
        // The try wraps the whole loop, not each call. If the second of three listeners throws,
        // the third is never called for this event.
        try {
            for (T lifeCycle : list) {
                lifeCycle.onCreate(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // The label string tells these reports apart, since they all share the component name
            // and code 1002.
            ErrorUtils.uploadError("im-component",
                    1002,
                    "LifeCycleUtils.onCreate",
                    e);
        }
    }

    /**
     * Same dispatch pattern as onCreate, for onStart.
     */
    public static <T extends IActivityLifeCycle> void onStart(Collection<T> list, IContext context) {
        if (list == null || context == null) {
            return;
        }
        try {
            for (T lifeCycle : list) {
                lifeCycle.onStart(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.uploadError("im-component",
                    1002,
                    "LifeCycleUtils.onStart",
                    e);
        }
    }

    /**
     * Same dispatch pattern, for onResume.
     */
    public static <T extends IActivityLifeCycle> void onResume(Collection<T> list, IContext context) {
        if (list == null || context == null) {
            return;
        }
        try {
            for (T lifeCycle : list) {
                lifeCycle.onResume(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.uploadError("im-component",
                    1002,
                    "LifeCycleUtils.onResume",
                    e);
        }
    }

    /**
     * Same dispatch pattern, for onPause.
     */
    public static <T extends IActivityLifeCycle> void onPause(Collection<T> list, IContext context) {
        if (list == null || context == null) {
            return;
        }
        try {
            for (T lifeCycle : list) {
                lifeCycle.onPause(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.uploadError("im-component",
                    1002,
                    "LifeCycleUtils.onPause",
                    e);
        }
    }

    /**
     * Same dispatch pattern, for onStop.
     */
    public static <T extends IActivityLifeCycle> void onStop(Collection<T> list, IContext context) {
        if (list == null || context == null) {
            return;
        }
        try {
            for (T lifeCycle : list) {
                lifeCycle.onStop(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.uploadError("im-component",
                    1002,
                    "LifeCycleUtils.onStop",
                    e);
        }
    }

    /**
     * Same dispatch pattern, for onFinish, which is a separate callback from onDestroy.
     */
    public static <T extends IActivityLifeCycle> void onFinish(Collection<T> list, IContext context) {
        if (list == null || context == null) {
            return;
        }
        try {
            for (T lifeCycle : list) {
                lifeCycle.onFinish(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.uploadError("im-component",
                    1002,
                    "LifeCycleUtils.onFinish",
                    e);
        }
    }

    /**
     * Same dispatch pattern, for onDestroy.
     */
    public static <T extends IActivityLifeCycle> void onDestroy(Collection<T> list, IContext context) {
        if (list == null || context == null) {
            return;
        }
        try {
            for (T lifeCycle : list) {
                lifeCycle.onDestroy(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.uploadError("im-component",
                    1002,
                    "LifeCycleUtils.onDestroy",
                    e);
        }
    }

    /**
     * The only method here bound to IFragmentLifeCycle. It forwards onActivityCreated to fragment
     * listeners with the same null, empty and failure handling.
     */
    public static <T extends IFragmentLifeCycle> void onActivityCreated(Collection<T> list, IContext context) {
        if (list == null || context == null) {
            return;
        }
        try {
            for (T lifeCycle : list) {
                lifeCycle.onActivityCreated(context);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ErrorUtils.uploadError("im-component",
                    1002,
                    "LifeCycleUtils.onActivityCreated",
                    e);
        }
    }
}
