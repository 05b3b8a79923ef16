// Stand-in for part of the maker's live module (com.torsavio.smartbaseutils.utils), absent from the sources: density conversions.
package com.torsavio.smartbaseutils.utils;

import android.content.Context;

/**
 * Density conversions.
 */
public final class DeviceDensity {

    private DeviceDensity() {
    }

    public static int dip2px(Context context, float dip) {
        return ScreenUtils.dip2px(context, dip);
    }
}
