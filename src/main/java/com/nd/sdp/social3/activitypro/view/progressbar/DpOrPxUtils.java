/*
 * Converts dp to pixels at the screen density, rounding positive values to the nearest whole
 * pixel: 6 dp at density 1.5 gives 9.
 */
package com.nd.sdp.social3.activitypro.view.progressbar;

import android.content.Context;

/**
 * dp 与 px 换算
 */
public class DpOrPxUtils {

    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

}
