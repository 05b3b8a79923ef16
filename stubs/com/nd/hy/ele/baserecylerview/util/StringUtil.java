/*
 * Stand-in for the e-learning list widget's string helper (com.nd.hy.ele.baserecylerview.util, absent from the
 * sources): whether a text holds more than white space.
 */
package com.nd.hy.ele.baserecylerview.util;

public final class StringUtil {

    private StringUtil() {
    }

    public static boolean isNotBlank(CharSequence text) {
        if (text == null) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return true;
            }
        }
        return false;
    }
}
