/*
 * Converts dip sizes to whole pixels using the screen density.
 */
package com.nd.hy.android.elearning.mystudy.util;

import android.content.Context;

/**
 * Density-independent sizes in pixels.
 */
public final class DimensUtils {

    private DimensUtils() {
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the cast rounds the result: 10 dip at density 1.75 is 17.5, giving 18.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
