package com.nd.hy.android.enroll.utils;

import android.text.TextUtils;

/**
 * String helpers of the enroll module.
 */
public final class EnrollStringUtil {

    private EnrollStringUtil() {
    }

    /**
     * True for null, "" and a text of blanks only.
     */
    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text) || text.trim().isEmpty();
    }
}
