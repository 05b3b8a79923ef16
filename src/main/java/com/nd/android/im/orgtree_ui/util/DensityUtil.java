package com.nd.android.im.orgtree_ui.util;

import android.content.Context;

/** Density-independent pixels in pixels of the screen. */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dip2px(Context context, float dipValue) {
        return (int) (dipValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
