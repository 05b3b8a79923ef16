// Stand-in for the maker's ent base SDK (package com.nd.ent not in the first commit), written from its callers in part org.
package com.nd.ent;

import android.content.Context;

/**
 * 界面尺寸换算
 */
public final class EntUiUtil {

    private EntUiUtil() {
    }

    /**
     * dp 转 px（四舍五入）
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * A dimension resource (R.dimen...) in px; callers also pass a plain dp number (a template's icon size),
     * which has no resource package in its top byte and is converted as dp.
     */
    public static int dip2px(Context context, int dimenResOrDp) {
        return dimenResOrDp >>> 24 == 0 ? dip2px(context, (float) dimenResOrDp)
                : context.getResources().getDimensionPixelSize(dimenResOrDp);
    }
}
