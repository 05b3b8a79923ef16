package com.nd.hy.elearnig.certificate.sdk.utils;

/**
 * Tells a second tap within half a second of the last one, so a double tap opens a page once.
 */
public class FastClickUtils {

    private static long sLastClickTime;

    public static synchronized boolean isFastDoubleClick() {
        long now = System.currentTimeMillis();
        boolean fast = now - sLastClickTime < 500;
        sLastClickTime = now;
        return fast;
    }
}
