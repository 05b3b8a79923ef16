/*
 * Reports whether the theme defines a positive font size through the fontsize1 attribute, reading
 * it with a TypedArray that is recycled on every path.
 */
package com.nd.hy.android.enroll.utils;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.Log;

import com.nd.app.factory.zjyx.R;

public class FontSetUtil {
    private final static String TAG = "FontSetUtil";

    public static boolean isEnable(Resources.Theme theme) {
        TypedArray attrValueArr = null;
        boolean enable = false;
        try {
            attrValueArr = theme.obtainStyledAttributes(new int[] {R.attr.fontsize1});
            if (attrValueArr.length() > 0) {
                // A theme without the attribute gives the default 0, and any exception is
                // swallowed, so both cases report false.
                int fontSize = attrValueArr.getDimensionPixelSize(0, 0);
                if (fontSize > 0)
                    enable = true;
            }
        } catch (Exception e) {
        } finally {
            if (attrValueArr != null)
                attrValueArr.recycle();
        }

        Log.d(TAG, "enable:" + enable);
        return enable;
    }
}
