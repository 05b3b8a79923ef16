/*
 * Static helpers that read the context's DisplayMetrics on each call, so results follow the
 * current configuration, such as after a rotation. Width and height are in pixels; density is the
 * scale factor.
 */
package com.nd.android.weiboui;

import android.content.Context;

/**
 * The screen's size and density.
 */
public final class DisplayUtil2 {

    private DisplayUtil2() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
