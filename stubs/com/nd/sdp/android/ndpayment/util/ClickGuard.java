// Stand-in for the payment module's double-tap guard: a second tap on the same view within half a
// second is a repeat.
package com.nd.sdp.android.ndpayment.util;

import android.os.SystemClock;
import android.view.View;

public final class ClickGuard {

    private static final long INTERVAL = 500;
    private static int lastViewId = View.NO_ID;
    private static long lastTime;

    private ClickGuard() {
    }

    public static synchronized boolean isRepeatClick(View view) {
        long now = SystemClock.elapsedRealtime();
        boolean repeat = view.getId() == lastViewId && now - lastTime < INTERVAL;
        lastViewId = view.getId();
        lastTime = now;
        return repeat;
    }
}
