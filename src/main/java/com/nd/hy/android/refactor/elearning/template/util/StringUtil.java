package com.nd.hy.android.refactor.elearning.template.util;

/**
 * Text checks and number parsing of the card templates.
 */
public final class StringUtil {

    private StringUtil() {
    }

    /** Null, empty or only white space. */
    public static boolean isBlank(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static boolean isNotBlank(CharSequence text) {
        return !isBlank(text);
    }

    /** A number written as a decimal ("12.0") as an integer (12); defaultValue when it is no number. */
    public static Integer parseStringToIntegerByDouble(String text, Integer defaultValue) {
        try {
            return (int) Double.parseDouble(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static long parseStringToLong(String text, long defaultValue) {
        try {
            return Long.parseLong(text.trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** A number with two decimals ("3.14159" gives "3.14"); the text as it is when it is no number. */
    public static String getFloatString2(String text) {
        try {
            return String.format(java.util.Locale.US, "%.2f", Double.parseDouble(text.trim()));
        } catch (Exception e) {
            return text;
        }
    }
}
