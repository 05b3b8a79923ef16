// Stand-in for the maker's ent base SDK (package com.nd.ent not in the first commit), written from its callers in part org.
package com.nd.ent;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Map 工具
 */
public final class EntMapUtil {

    private EntMapUtil() {
    }

    /**
     * 不可修改的副本；null 得到空 Map
     */
    public static <K, V> Map<K, V> getUnmodifiableCopyMap(Map<K, V> map) {
        if (map == null || map.isEmpty()) {
            return Collections.emptyMap();
        }
        return Collections.unmodifiableMap(new HashMap<>(map));
    }

    /**
     * 内容相同；null 与空 Map 视为相同
     */
    public static boolean mapEqual(Map<?, ?> a, Map<?, ?> b) {
        boolean aEmpty = a == null || a.isEmpty();
        boolean bEmpty = b == null || b.isEmpty();
        if (aEmpty || bEmpty) {
            return aEmpty == bEmpty;
        }
        return a.equals(b);
    }
}
