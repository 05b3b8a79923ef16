package com.nd.hy.ele.android.search.util;

/**
 * Text helpers of the search module.
 */
public class TextUtil {

    private TextUtil() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * The server marks the keyword in titles with em tags; this gives the title without them.
     */
    public static String replaceEmTagString(String text) {
        if (isEmpty(text)) {
            return text;
        }
        return text.replace("<em>", "").replace("</em>", "");
    }
}
