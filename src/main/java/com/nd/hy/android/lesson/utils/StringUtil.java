package com.nd.hy.android.lesson.utils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Text helpers of the business course component.
 */
public class StringUtil {

    /** The application's string resId formatted with args. */
    public static String getAppContextString(int resId, Object... args) {
        return AppContextUtil.getContext().getString(resId, args);
    }
}
