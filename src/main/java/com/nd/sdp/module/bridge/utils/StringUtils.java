package com.nd.sdp.module.bridge.utils;

/**
 * String checks of the bridge's helpers.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /** Whether the text is null, empty or only white space. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }
}
