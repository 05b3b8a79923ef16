/*
 * Tells whether the default locale lays text out right to left.
 */
package com.nd.hy.ele.common.widget.util;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import java.util.Locale;

public class RtlUtil {

    public RtlUtil(){

    }
    public static boolean isRtl() {
        // Layout direction from locale exists only from API 17 on. Older devices are always
        // treated as left to right.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            final int dir = TextUtils.getLayoutDirectionFromLocale(Locale.getDefault());
            if (dir == View.LAYOUT_DIRECTION_RTL) {
                return true;
            }
            return false;
        }
        return false;
    }
}
