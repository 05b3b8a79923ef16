package com.nd.android.coresdk.common.tools;

import java.lang.reflect.Array;
import java.util.Collection;

/**
 * Whether a list or an array holds nothing.
 */
public class ArrayUtils {
    /** True for null, an empty collection or an empty array. */
    public static boolean isEmpty(Object value) {
        if (value == null) {
            return true;
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value.getClass().isArray()) {
            return Array.getLength(value) == 0;
        }
        return false;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
