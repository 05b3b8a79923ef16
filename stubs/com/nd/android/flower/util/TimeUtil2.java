/*
 * Stand-in for the flower module's time helper (com.nd.android.flower.util): unix times in seconds and the
 * days between two of them.
 */
package com.nd.android.flower.util;

import java.util.concurrent.TimeUnit;

public final class TimeUtil2 {

    private TimeUtil2() {
    }

    public static long getCurrentUnixTime() {
        return System.currentTimeMillis() / 1000;
    }

    /** Whole days from start to end (unix times in seconds). */
    public static long getDayDiff(long start, long end) {
        return TimeUnit.SECONDS.toDays(end - start);
    }
}
