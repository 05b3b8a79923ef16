package com.nd.hy.ele.common.widget.util;

/**
 * Tells a second click within 600 ms of the last accepted one, so that it can be ignored.
 */
public final class FastClickUtils {

    private static final long INTERVAL = 600;
    private static long sLastClickTime;

    private FastClickUtils() {
    }

    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime < INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
