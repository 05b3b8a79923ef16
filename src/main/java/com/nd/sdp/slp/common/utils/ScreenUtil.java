/*
 * Reports whether the screen layout's size class is large or above, meaning the device counts as a
 * pad. The constructor throws, so the class is never instantiated.
 */
package com.nd.sdp.slp.common.utils;

import android.content.Context;
import android.content.res.Configuration;

public class ScreenUtil {

    private ScreenUtil() {
        throw new IllegalAccessError("Can not accesss this method.");
    }

    public static boolean isPad(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
