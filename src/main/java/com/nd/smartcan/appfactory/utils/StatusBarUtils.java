/*
 * Colours the window status bar with the theme's colorPrimaryDark on Android 5.0 (Lollipop) and
 * later, and does nothing on older versions.
 */
package com.nd.smartcan.appfactory.utils;

import android.app.Activity;
import android.os.Build;
import android.util.TypedValue;

/**
 * 状态栏颜色
 */
public final class StatusBarUtils {

    private StatusBarUtils() {
    }

    /** 状态栏用主题的 colorPrimaryDark */
    public static void setDefaultWindowStatusBarColor(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        TypedValue value = new TypedValue();
        // resolveRefs is true, so value.data holds the final colour. A theme without the attribute
        // leaves the bar unchanged.
        if (activity.getTheme().resolveAttribute(android.R.attr.colorPrimaryDark, value, true)) {
            activity.getWindow().setStatusBarColor(value.data);
        }
    }
}
