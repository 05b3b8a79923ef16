package com.nd.android.store.util;

import android.content.Context;

/**
 * dp to pixels of the device's screen.
 */
public final class DensityUtils2 {

    private DensityUtils2() {
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
