/*
 * Compares doubles with a tolerance, 1e-6 by default, so results of inexact arithmetic count as
 * equal or as zero.
 */
package com.nd.ele.android.exp.core.utils;

import com.nd.sdp.imapp.fix.Hack;

public class DoubleUtils {
    private static final double DEFAULT_DELTA = 1e-6;

    public DoubleUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean considerEqual(double d1, double d2) {
        return considerEqual(d1, d2, DEFAULT_DELTA);
    }

    public static boolean considerEqual(double d1, double d2, double delta) {
        // Double.compare catches exact matches such as two equal infinities, whose difference is
        // NaN and so fails the tolerance test.
        return Double.compare(d1, d2) == 0 || considerZero(d1 - d2, delta);
    }

    public static boolean considerZero(double d) {
        return considerZero(d, DEFAULT_DELTA);
    }

    public static boolean considerZero(double d, double delta) {
        return Math.abs(d) <= delta;
    }

    public static int compare(double d1, double d2) {
        // Example: 1.0000005 against 1.0 gives 0, since 5e-7 is within the delta, and 1.1 against
        // 1.0 gives 1.
        return d1 - d2 > DEFAULT_DELTA ? 1 : (considerEqual(d1, d2) ? 0 : -1);
    }
}
