/*
 * Converts dp to pixels using the screen density, rounding to the nearest pixel.
 */
package com.nd.android.playingreward.util;

import android.content.Context;

import java.math.BigDecimal;

public final class DisplayUtils {

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adds 0.5 and then truncates. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return BigDecimal.valueOf(dp).multiply(BigDecimal.valueOf(density)).add(BigDecimal.valueOf(0.5)).intValue();
    }

}
