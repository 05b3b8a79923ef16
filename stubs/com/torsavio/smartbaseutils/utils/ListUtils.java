// Stand-in for the collection helper of the maker's smartbaseutils library (com.torsavio.smartbaseutils.utils).
package com.torsavio.smartbaseutils.utils;

import java.util.Collection;

public final class ListUtils {

    private ListUtils() {
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }
}
