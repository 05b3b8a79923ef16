/*
 * Builds new HashMaps from a source map by key prefix. One keeps only the entries whose key starts
 * with org., and the other rewrites a leading prefix. Both return an empty map for null input and
 * leave the source unchanged.
 */
package com.nd.smartcan.accountclient.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * Map 工具
 */
public final class MapUtil {

    private static final String ORG_PREFIX = "org.";

    private MapUtil() {
    }

    /**
     * @return 键以 "org." 开头的项
     */
    public static Map<String, Object> mapsFilterOrg(Map<String, Object> map) {
        Map<String, Object> result = new HashMap<String, Object>();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getKey() != null && entry.getKey().startsWith(ORG_PREFIX)) {
                    result.put(entry.getKey(), entry.getValue());
                }
            }
        }
        return result;
    }

    /**
     * @return 把键开头的 target 换成 replacement 后的新 Map
     */
    public static Map<String, Object> mapsReplaceFirstKeys(Map<String, Object> map, String target, String replacement) {
        Map<String, Object> result = new HashMap<String, Object>();
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                String key = entry.getKey();
                // Example: target org. and an empty replacement turn org.name into name; keys
                // without the prefix are copied unchanged.
                if (key != null && key.startsWith(target)) {
                    key = replacement + key.substring(target.length());
                }
                // If a rewritten key equals another key, the entry that the source map yields last
                // wins.
                result.put(key, entry.getValue());
            }
        }
        return result;
    }
}
