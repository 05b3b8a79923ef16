/*
 * Reads typed values from a loosely typed Map, returning the caller's default when the map or key
 * is missing or the value does not convert.
 */
package com.nd.smartcan.commons.util.language;

import java.util.Map;

/**
 * Map 取值工具
 */
public final class MapHelper {

    private MapHelper() {
    }

    public static String getStringValueByKey(Map<String, ?> map, String key, String defValue) {
        if (map == null) {
            return defValue;
        }
        Object value = map.get(key);
        return value == null ? defValue : value.toString();
    }

    /**
     * @return 键对应的整数（数字或数字文本），没有或不是整数时为 defValue
     */
    public static int getIntValueByKey(Map<String, ?> map, String key, int defValue) {
        Object value = map == null ? null : map.get(key);
        // Rejects fractional numbers before truncation: 2.5 has doubleValue 2.5 but longValue 2,
        // so defValue is returned instead of 2.
        if (value instanceof Number && ((Number) value).doubleValue() != ((Number) value).longValue()) {
            return defValue;
        }
        long result = getLongValueByKey(map, key, defValue);
        // Values outside int range fall back: 3000000000 casts to a different int, so defValue is
        // returned.
        return result == (int) result ? (int) result : defValue;
    }

    public static long getLongValueByKey(Map<String, ?> map, String key, long defValue) {
        Object value = map == null ? null : map.get(key);
        // Numbers are truncated, so 2.9 gives 2; anything else goes through its toString text,
        // trimmed, so " 42 " gives 42 and "abc" gives defValue.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        return StringUtils.parseStringToLong(value == null ? null : value.toString(), defValue);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> getMapByKey(Map<String, ?> map, String key) {
        if (map == null) {
            return null;
        }
        Object value = map.get(key);
        return value instanceof Map ? (Map<String, Object>) value : null;
    }

    /**
     * 不检查元素类型的泛型转换
     */
    @SuppressWarnings("unchecked")
    public static <K, V> Map<K, V> cast(Map<?, ?> map) {
        return (Map<K, V>) map;
    }
}
