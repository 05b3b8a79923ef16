/*
 * Reports whether the current theme gives a positive pixel size for an attribute that is looked up
 * by name at runtime. It logs the outcome and turns any exception into a false result.
 */
package com.nd.hy.ele.common.widget.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.util.Log;

public class FontSetUtil {
    private final static String TAG = "FontSetUtil";

    public static boolean isEnable(@NonNull Context context) {
        boolean enable = false;
        TypedArray array = null;
        try {
            int id = context.getResources().getIdentifier("fontsize1", "attr",context.getPackageName());
            array = context.getTheme().obtainStyledAttributes(
                    new int[]{id});
            if (array.length() > 0) {
                // Only a size above 0 pixels counts as enabled. A missing or zero value falls back
                // to the default 0, so enable stays false.
                int scale = array.getDimensionPixelSize(0, 0);
                if (scale > 0) {
                    enable = true;
                }
            }
        } catch (Exception e) {
            Log.d(TAG,e.getMessage());
        } finally {
            // Recycling in finally hands the TypedArray back even when reading it threw.
            if (array != null) {
                array.recycle();
            }
        }

        Log.d(TAG,"enable:"+enable);
        return enable;
    }
}
