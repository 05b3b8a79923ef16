// Stand-in for the emotion library's type helper (package absent from the sources): the number of an emotion group's type
// attribute.
package com.nd.android.sdp.im.common.emotion.library.utils;

public final class EmotionTypeUtils {
    private EmotionTypeUtils() {
    }

    /** The type as a number; 0 (the plain kind) when it is missing or no number. */
    public static int strToInt(String type) {
        if (type == null) {
            return 0;
        }
        try {
            return Integer.parseInt(type.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
