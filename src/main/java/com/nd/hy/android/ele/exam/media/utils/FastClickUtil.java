package com.nd.hy.android.ele.exam.media.utils;

/**
 * Tells a click that follows the last accepted one within 500 ms, so that it can be ignored.
 */
public final class FastClickUtil {

    private static long sLastClickTime;

    private FastClickUtil() {
    }

    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        if (now - sLastClickTime < 500) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
