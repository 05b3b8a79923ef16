/*
 * Converts dips to screen pixels and reads the screen's pixel width.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;

public class DimensUtils {

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before truncating rounds to nearest: 2 dip at density 1.75 is 3.5, which
        // gives 4.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
