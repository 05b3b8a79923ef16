// Stand-in for the wallet module's activity stack: the wallet pages open now, so a finished flow can close them.
package com.nd.sdp.star.wallet.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private final List<Activity> activities = new ArrayList<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        activities.add(activity);
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Takes the activity off the stack and finishes it. */
    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
