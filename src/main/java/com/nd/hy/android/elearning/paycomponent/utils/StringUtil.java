package com.nd.hy.android.elearning.paycomponent.utils;

/**
 * Text checks of the pay pages.
 */
public class StringUtil {

    /** Whether the text is null or only white space. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
