// Stand-in for the e-learning indicator library's DensityUtils (absent from the sources): dp to pixels of the
// device's display.
package com.nd.sdp.android.ele.indicator.utils;

import android.content.res.Resources;

public class DensityUtils {

    private DensityUtils() {
    }

    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
