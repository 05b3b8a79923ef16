package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;

/**
 * dp to pixels on the device's screen.
 */
public final class DimenUtils {

    private DimenUtils() {
    }

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
