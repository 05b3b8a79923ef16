package com.nd.sdp.uc.utils;

import android.os.SystemClock;

/**
 * Drops repeated clicks: a click is allowed once the interval since the last allowed click has
 * passed; reset() allows the next click at once.
 */
public final class ClickUtils {

    private static final long INTERVAL = 1000;
    private static final long INTERVAL_SHORT = 500;
    private static long sLastClickTime;

    private ClickUtils() {
    }

    public static synchronized boolean isAllowClick() {
        return isAllow(INTERVAL);
    }

    public static synchronized boolean isAllowClickShort() {
        return isAllow(INTERVAL_SHORT);
    }

    public static synchronized void reset() {
        sLastClickTime = 0;
    }

    private static boolean isAllow(long interval) {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < interval) {
            return false;
        }
        sLastClickTime = now;
        return true;
    }
}
