package com.nd.hy.android.sdp.qa.view.utils;

/**
 * Tells a second click within half a second of the one before, so a page opens once.
 */
public final class FastClickUtils {

    private static final long INTERVAL = 500;

    private static long sLastClickTime;

    private FastClickUtils() {
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime < INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
