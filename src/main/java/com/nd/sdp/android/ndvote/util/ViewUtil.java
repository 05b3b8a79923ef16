/*
 * Tells whether a view is laid out right to left.
 */
package com.nd.sdp.android.ndvote.util;

import android.os.Build;
import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

public class ViewUtil {
    public ViewUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static boolean isLayoutRTL(View v) {
        // Layout direction exists only from API 17 on; older devices, and a null view, report
        // false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return v != null && v.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
        }
        return false;
    }

}
