package com.nd.hy.android.refactor.elearning.template.util;

import android.content.Context;

/**
 * Sizes of the card templates in pixels.
 */
public final class DimensUtils {

    private DimensUtils() {
    }

    public static int dip2px(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
