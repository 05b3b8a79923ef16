// Stand-in for part of the maker's live module (com.torsavio.smartbaseutils.utils), absent from the sources: map helpers.
package com.torsavio.smartbaseutils.utils;

import java.util.Map;

/**
 * Map helpers.
 */
public final class MapUtils {

    private MapUtils() {
    }

    public static boolean isEmpty(Map<?, ?> map) {
        return map == null || map.isEmpty();
    }
}
