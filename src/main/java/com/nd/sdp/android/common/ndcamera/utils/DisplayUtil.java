/*
 * Static helpers for screen size, status bar height, dp conversion and trimming number strings.
 */
package com.nd.sdp.android.common.ndcamera.utils;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.heightPixels;
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Looks up the platform dimen by name and returns 0 when the resource is not found.
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 3 dp at density
        // 1.5 is 4.5, plus 0.5 gives 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 去掉小数末尾的 0 和小数点
     */
    public static String subZeroAndDot(String number) {
        // Only strings with a dot after the first character are trimmed, so "100" keeps its zeros.
        // "12.500" becomes "12.5" and "3.0" becomes "3".
        if (number != null && number.indexOf('.') > 0) {
            number = number.replaceAll("0+$", "").replaceAll("[.]$", "");
        }
        return number;
    }
}
