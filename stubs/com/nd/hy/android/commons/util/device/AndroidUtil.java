/*
 * Stand-in for the maker's common device utilities (com.nd.hy.android.commons.util.device): screen size,
 * tablet check, status bar height, hiding the soft keyboard.
 */
package com.nd.hy.android.commons.util.device;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class AndroidUtil {

    private AndroidUtil() {
    }

    /** {width, height} of the screen in pixels. */
    public static int[] getScreenDimention(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    /** A device whose screen is of the large size class or more. */
    public static boolean isTabletDevice(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Hides the soft keyboard of the activity's focused view; clearFocus also takes the focus off it. */
    public static void hideIME(Activity activity, boolean clearFocus) {
        if (activity == null) {
            return;
        }
        View focus = activity.getCurrentFocus();
        if (focus == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
        if (clearFocus) {
            focus.clearFocus();
        }
    }
}
