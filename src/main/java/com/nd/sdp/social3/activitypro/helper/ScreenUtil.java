/*
 * Reads display metrics and system dimensions from a context's resources; dip2px uses the context
 * given at construction, and the static methods use the one passed to them.
 */
package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕尺寸工具
 */
public class ScreenUtil {

    private final Context mContext;

    public ScreenUtil(Context context) {
        mContext = context;
    }

    /** dp to pixels on this context's screen. */
    public int dip2px(float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel: 3 dp at
        // density 1.5 gives 4.5 + 0.5 = 5.
        return (int) (dpValue * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getWidthInPx(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The height of the system navigation bar, 0 where the system declares none. */
    public static int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // getIdentifier returns 0 when the system defines no such dimension.
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
