/*
 * Stand-in for the maker's social common library (utils.StackManager): the activities of the social
 * modules that are open, closed together when the user signs out.
 */
package utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class StackManager {

    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    private StackManager() {
    }

    public static synchronized void putFragmentActivity(Activity activity) {
        if (activity != null && !ACTIVITIES.contains(activity)) {
            ACTIVITIES.add(activity);
        }
    }

    public static synchronized void pullFragmentActivity(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    public static void closeActivities() {
        List<Activity> open;
        synchronized (StackManager.class) {
            open = new ArrayList<>(ACTIVITIES);
            ACTIVITIES.clear();
        }
        for (Activity activity : open) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
