/*
 * Checks that a string is a non-empty run of digits.
 */
package com.nd.cloudatlas.utils;

import android.text.TextUtils;

/**
 * 字符串判断。
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * 非空且全为十进制数字
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        for (int i = 0; i < str.length(); i++) {
            // Character.isDigit also accepts non-ASCII digits, while a sign or decimal point
            // fails, so "-1" and "1.5" return false.
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
