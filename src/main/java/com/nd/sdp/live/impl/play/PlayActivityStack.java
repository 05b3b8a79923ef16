package com.nd.sdp.live.impl.play;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The play pages that are open: a new live room closes those before it, so one play page is open at a time.
 */
public final class PlayActivityStack {

    private static final List<WeakReference<Activity>> sActivities = new ArrayList<>();

    private PlayActivityStack() {
    }

    public static synchronized void add(Activity activity) {
        if (activity != null) {
            sActivities.add(new WeakReference<>(activity));
        }
    }

    /** Closes the play pages still open and forgets them. */
    public static synchronized void clear() {
        for (WeakReference<Activity> reference : sActivities) {
            Activity activity = reference.get();
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        sActivities.clear();
    }
}
