// Stand-in for the contact cache library's string helpers (absent from the sources).
package com.nd.im.contactscache.utils;

public class StringUtils {
    /** true for Boolean.TRUE or the text "true" (any case); false for anything else, null included. */
    public static boolean getBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value != null && Boolean.parseBoolean(value.toString().trim());
    }

    /** the number in the text, 0 when the text is no number */
    public static long getLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
