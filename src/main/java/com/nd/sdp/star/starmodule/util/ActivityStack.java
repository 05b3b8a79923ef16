package com.nd.sdp.star.starmodule.util;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities of the app that are alive, in the order they were created, so that a module can
 * find (and close) the last screen of a given class.
 */
public final class ActivityStack {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();
    private static Application attached;

    private ActivityStack() {
    }

    /**
     * Starts watching the activities of the application; later calls with the same application
     * do nothing.
     */
    public static synchronized void attach(Context context) {
        Application application = (Application) context.getApplicationContext();
        if (application == null || application == attached) {
            return;
        }
        attached = application;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                synchronized (ActivityStack.class) {
                    ACTIVITIES.add(activity);
                }
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                synchronized (ActivityStack.class) {
                    ACTIVITIES.remove(activity);
                }
            }
        });
    }

    /**
     * @return the most recently created live activity of that class, or null
     */
    public static synchronized Activity getLast(Class<? extends Activity> clazz) {
        for (int i = ACTIVITIES.size() - 1; i >= 0; i--) {
            Activity activity = ACTIVITIES.get(i);
            if (clazz.isInstance(activity)) {
                return activity;
            }
        }
        return null;
    }
}
