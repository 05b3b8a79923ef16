package com.nd.hy.android.lesson.utils;

import android.content.Context;

/**
 * Sizes of the screen the module lays its pop-ups out on.
 */
public class DimensUtil {

    /** The width of the window's display, in pixels. */
    public static int getWindowWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
