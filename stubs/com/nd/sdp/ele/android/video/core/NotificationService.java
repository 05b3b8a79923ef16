// Stand-in for the event hub of the maker's video player (com.nd.sdp.ele.android.video), absent from the sources:
// one per player application (by its app id); a running player takes the single taps on its page (its controls
// answer them), while an app id with no running player leaves them to the page.
package com.nd.sdp.ele.android.video.core;

import android.view.MotionEvent;

import java.util.HashMap;
import java.util.Map;

public class NotificationService {

    private static final Map<String, NotificationService> sServices = new HashMap<String, NotificationService>();

    private boolean mRunning;

    public static synchronized NotificationService get(String appId) {
        NotificationService service = sServices.get(appId);
        if (service == null) {
            service = new NotificationService();
            sServices.put(appId, service);
        }
        return service;
    }

    /** Called by the player application as it starts (true) and finishes (false). */
    public static synchronized void setRunning(String appId, boolean running) {
        if (running) {
            get(appId).mRunning = true;
        } else {
            sServices.remove(appId);
        }
    }

    /** A single tap on the video page: true when a running player takes it. */
    public boolean onGestureSingleTab(MotionEvent event) {
        return mRunning;
    }
}
