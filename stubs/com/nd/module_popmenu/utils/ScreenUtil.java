// Stand-in for the maker's pop menu library (com.nd.module_popmenu), absent from the sources: screen size helpers.
package com.nd.module_popmenu.utils;

import android.content.Context;

public final class ScreenUtil {
    private ScreenUtil() {
    }

    /** dp as pixels on the device (rounded). */
    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
