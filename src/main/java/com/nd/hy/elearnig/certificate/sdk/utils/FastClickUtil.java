/*
 * Throttles clicks app-wide with one static timestamp. A call within 500 ms after the last
 * accepted click returns true and leaves the timestamp where it was.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

public class FastClickUtil {

    private static long lastClickTime;

    public static boolean  isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // If one click was accepted at 1000, a click at 1300 (gap 300) returns true, and one at
        // 1600 (gap 600) returns false and becomes the new mark. A zero or negative gap, as when
        // the clock moves back, also counts as a new click.
        if ( 0 < timeD && timeD < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
