/*
 * Static helpers that read the display metrics of the given context's resources; the class cannot
 * be instantiated.
 */
package com.nd.richeditor.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 尺寸工具
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    /** 屏幕宽度（像素） */
    public static int getWindowWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /** dp 转像素（四舍五入） */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel for non-negative values; for
        // example, 7dp at density 1.5 gives 10.5 + 0.5 = 11.0, so 11px.
        return (int) (dpValue * scale + 0.5f);
    }
}
