// Stand-in for the problem-player SDK (com.nd.hy.android.problem): tells a second click within a short time apart, so it is not handled twice.
package com.nd.hy.android.problem.util.ui;

public class FastClickUtil {

    private static final long INTERVAL_MS = 500;
    private static long sLastClickTime;
    private static int sLastClickId;

    public static synchronized boolean isFastDoubleClick() {
        return isFastDoubleClick(0);
    }

    public static synchronized boolean isFastDoubleClick(int viewId) {
        long now = System.currentTimeMillis();
        boolean fast = viewId == sLastClickId && now - sLastClickTime < INTERVAL_MS;
        sLastClickTime = now;
        sLastClickId = viewId;
        return fast;
    }
}
