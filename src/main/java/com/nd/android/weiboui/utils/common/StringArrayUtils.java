package com.nd.android.weiboui.utils.common;

/**
 * A microblog's picture ids as the comma-separated list the server keeps.
 */
public final class StringArrayUtils {

    private StringArrayUtils() {
    }

    /** The items joined with ",". */
    public static String join(String[] items) {
        if (items == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (String item : items) {
            if (sb.length() > 0) {
                sb.append(',');
            }
            sb.append(item);
        }
        return sb.toString();
    }
}
