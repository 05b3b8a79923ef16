package com.nd.sdp.social3.activitypro.helper;

import android.content.Context;
import android.content.res.Resources;

/**
 * 状态栏工具
 */
public class StatusBarUtil {

    /** The height of the status bar, 0 where the system declares none. */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }
}
