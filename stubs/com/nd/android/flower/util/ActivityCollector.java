/*
 * Stand-in for the flower module's activity collector (com.nd.android.flower.util): the flower screens that
 * are open, held weakly.
 */
package com.nd.android.flower.util;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ActivityCollector {

    private static final ActivityCollector INSTANCE = new ActivityCollector();

    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private ActivityCollector() {
    }

    public static ActivityCollector getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        for (Iterator<WeakReference<Activity>> it = activities.iterator(); it.hasNext(); ) {
            if (it.next().get() == null) {
                it.remove();
            }
        }
        activities.add(new WeakReference<>(activity));
    }
}
