package com.nd.hy.android.elearning.mystudy.util;

import android.os.SystemClock;

/**
 * Tells a second tap that follows the last one too closely (a double tap), so a page is opened once.
 */
public final class FastClickUtils {

    private static final long MIN_CLICK_INTERVAL = 500;

    private static long sLastClickTime;

    private FastClickUtils() {
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = sLastClickTime != 0 && now - sLastClickTime < MIN_CLICK_INTERVAL;
        sLastClickTime = now;
        return fast;
    }
}
