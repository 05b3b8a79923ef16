package com.nd.hy.android.course.utils;

import android.text.TextUtils;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Text helpers of the course component.
 */
public class StringUtil {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** The app's string of resId, formatted with args. */
    public static String getAppContextString(int resId, Object... args) {
        return AppContextUtil.getContext().getString(resId, args);
    }
}
