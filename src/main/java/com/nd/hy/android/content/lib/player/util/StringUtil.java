package com.nd.hy.android.content.lib.player.util;

/**
 * String checks of the content library player.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /**
     * True for null, empty, or only whitespace.
     */
    public static boolean isBlank(String value) {
        return value == null || value.trim().length() == 0;
    }
}
