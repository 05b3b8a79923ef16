package com.nd.smartcan.commons.util.helper;

import android.content.Context;

/**
 * Screen unit conversions.
 */
public final class UIHelper {

    private UIHelper() {
    }

    /**
     * Pixels to density-independent pixels of the context's display.
     */
    public static float px2dip(Context context, float pxValue) {
        return pxValue / context.getResources().getDisplayMetrics().density;
    }
}
