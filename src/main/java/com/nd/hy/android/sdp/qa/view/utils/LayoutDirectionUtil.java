/*
 * Reports whether the configuration lays out right to left, and sets a TextView to right-to-left
 * text direction when it does.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.TextView;

/**
 * Right-to-left layouts: whether the locale lays out from the right, and text that follows it.
 */
public final class LayoutDirectionUtil {

    private LayoutDirectionUtil() {
    }

    public static boolean isLayoutDirectionRtl(Context context) {
        // Layout direction exists only from API 17, so older devices always count as left to
        // right.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static void setTextDirection(TextView textView) {
        // Only ever sets RTL; in a left-to-right locale the view keeps whatever direction it had.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isLayoutDirectionRtl(textView.getContext())) {
            textView.setTextDirection(View.TEXT_DIRECTION_RTL);
        }
    }
}
