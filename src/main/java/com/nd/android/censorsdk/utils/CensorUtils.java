package com.nd.android.censorsdk.utils;

/**
 * Text helpers of the censor filter.
 */
public class CensorUtils {

    /**
     * The mask put in place of a censored word: the replacement text repeated once per character.
     */
    public static String repeat(String text, int times) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < times; i++) {
            sb.append(text);
        }
        return sb.toString();
    }
}
