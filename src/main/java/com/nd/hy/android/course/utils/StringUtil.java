package com.nd.hy.android.course.utils;

import android.text.TextUtils;

/**
 * Text helpers of the course component.
 */
public class StringUtil {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }
}
