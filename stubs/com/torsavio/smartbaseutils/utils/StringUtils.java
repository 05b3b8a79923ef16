// Stand-in for part of the maker's live module (com.torsavio.smartbaseutils.utils), absent from the sources: string helpers.
package com.torsavio.smartbaseutils.utils;

import android.text.TextUtils;

/**
 * String helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }
}
