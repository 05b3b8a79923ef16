package com.nd.module_im.common.utils;

import java.util.Locale;

/**
 * Small formatting helpers of the IM screens.
 */
public final class Util {
    private Util() {
    }

    /**
     * A byte count as text: "512B", "1.5K", "2.3M", "1.1G" (one decimal, none for bytes).
     */
    public static String getSize(long size) {
        if (size < 0) {
            size = 0;
        }
        if (size < 1024) {
            return size + "B";
        }
        double kb = size / 1024.0;
        if (kb < 1024) {
            return String.format(Locale.US, "%.1fK", kb);
        }
        double mb = kb / 1024.0;
        if (mb < 1024) {
            return String.format(Locale.US, "%.1fM", mb);
        }
        return String.format(Locale.US, "%.1fG", mb / 1024.0);
    }
}
