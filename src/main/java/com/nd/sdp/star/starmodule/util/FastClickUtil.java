/*
 * Reports whether a view is tapped again within a given number of milliseconds, keeping the last
 * tap time in the view's tag under key -1.
 */
package com.nd.sdp.star.starmodule.util;

import android.view.View;

/**
 * 快速点击的工具类
 */
public class FastClickUtil {

    /**
     * value 单位： 毫秒
     */
    public static boolean isFastClick(View view, long value) {
        boolean isFastClick;
        if (view == null) {
            isFastClick = false;
        } else {
            // Nothing stored yet reads as 0, so the first tap is never fast.
            long lastTime = view.getTag(-1) == null ? 0 : (long)view.getTag(-1);

            isFastClick = System.currentTimeMillis() - lastTime < value;

            // Stored on every call, fast or not, so a steady run of taps, each under the limit,
            // keeps reporting fast.
            view.setTag(-1, System.currentTimeMillis());
        }
        return isFastClick;
    }

    public static boolean isFastClick(View v) {
        return isFastClick(v, 500);
    }
}
