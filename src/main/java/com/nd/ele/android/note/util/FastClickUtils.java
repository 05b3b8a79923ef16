package com.nd.ele.android.note.util;

import android.os.SystemClock;

/**
 * Tells a second tap that follows the last one too quickly (within 500 ms), so that it opens nothing twice.
 */
public class FastClickUtils {

    private static final long MIN_INTERVAL = 500;
    private static long sLastClickTime;

    private FastClickUtils() {
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (sLastClickTime != 0 && now - sLastClickTime < MIN_INTERVAL) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
