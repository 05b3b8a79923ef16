/*
 * Static helpers that convert dp to pixels, load drawables and unwrap a context to its Activity.
 */
package com.nd.sdp.star.starmodule.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;

/**
 * 屏幕与 context 相关的工具
 */
public final class DisplayUtil {

    private DisplayUtil() {
    }

    public static int dip2px(Context context, float dip) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
        // plus 0.5 gives 5.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 资源中的 Drawable
     */
    public static Drawable getDrawable(Context context, int resId) {
        return context.getResources().getDrawable(resId);
    }

    /**
     * context 所在的 Activity，不在 Activity 中时返回 null
     */
    public static Activity getActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            // Each pass peels one wrapper layer until an Activity or a context that is not a
            // wrapper is reached.
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
