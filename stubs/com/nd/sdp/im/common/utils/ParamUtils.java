// Stand-in for the IM common SDK's ParamUtils (package not in the first commit), written from its callers.
package com.nd.sdp.im.common.utils;

import java.util.Collection;

/**
 * 参数检查
 */
public final class ParamUtils {

    private ParamUtils() {
    }

    public static int checkNotLessThan(int value, int min, String message) {
        if (value < min) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public static boolean isListEmpty(Collection<?> list) {
        return list == null || list.isEmpty();
    }

    public static boolean isMapEmpty(java.util.Map<?, ?> map) {
        return map == null || map.isEmpty();
    }

    public static <T> T checkNotNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    public static <T extends Collection<?>> T checkNotEmpty(T list, String message) {
        if (isListEmpty(list)) {
            throw new IllegalArgumentException(message);
        }
        return list;
    }

    public static <T> T checkInstanceOf(Object object, Class<T> clazz, String message) {
        if (!clazz.isInstance(object)) {
            throw new IllegalArgumentException(message);
        }
        return clazz.cast(object);
    }

    public static java.io.File checkFileExist(java.io.File file, String message) {
        if (file == null || !file.exists()) {
            throw new IllegalArgumentException(message);
        }
        return file;
    }

    public static String checkStringNotEmpty(String text, String message) {
        if (text == null || text.isEmpty()) {
            throw new IllegalArgumentException(message);
        }
        return text;
    }
}
