/*
 * Null-aware text checks and a number parse with a fallback value.
 */
package com.nd.hy.elearnig.certificate.sdk.utils;

/**
 * Text checks of the certificate pages.
 */
public class StringUtil {

    /**
     * Text of only whitespace, such as "  ", counts as blank.
     */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    public static boolean isNotBlank(String text) {
        return !isBlank(text);
    }

    public static boolean isDigitsOnly(String text) {
        // The pattern \d* also matches the empty string, so "" passes while null fails.
        return text != null && text.matches("\\d*");
    }

    /**
     * Long.parseLong throws NumberFormatException for null, "12a" or " 12", so each of these
     * returns defaultValue.
     */
    public static long parseStringToLong(String text, long defaultValue) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
