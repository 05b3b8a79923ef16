// Stand-in for the ent lifecycle SDK (package not in the first commit), written from its callers.
package com.nd.ent.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.nd.ent.lifecycle.manager.LifecycleListener;

/**
 * 把 LifecycleListener 绑定到 Context 所属 Activity 的生命周期；Activity 销毁后解除。
 * 不属于任何 Activity 的 Context 不绑定
 */
public final class Vita {

    private Vita() {
    }

    public static void with(Context context, final LifecycleListener listener) {
        final Activity activity = findActivity(context);
        if (activity == null || listener == null) {
            return;
        }
        final Application application = activity.getApplication();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity a, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity a) {
                if (a == activity) {
                    listener.onStart();
                }
            }

            @Override
            public void onActivityResumed(Activity a) {
            }

            @Override
            public void onActivityPaused(Activity a) {
            }

            @Override
            public void onActivityStopped(Activity a) {
                if (a == activity) {
                    listener.onStop();
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity a, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity a) {
                if (a == activity) {
                    listener.onDestroy();
                    application.unregisterActivityLifecycleCallbacks(this);
                }
            }
        });
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
