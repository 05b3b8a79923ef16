// Stand-in for the hy commons SDK's ResourceUtils (package not in the first commit), written from its callers.
package com.nd.hy.android.commons.util.device;

import android.content.Context;

/**
 * 资源与尺寸换算
 */
public final class ResourceUtils {

    private ResourceUtils() {
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
