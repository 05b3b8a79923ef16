/*
 * Reads optional caller parameters from a loosely typed map and converts numbers and strings to
 * the requested type. It falls back to the given default when the map is null, the key is absent
 * or the value cannot be converted.
 */
package com.nd.uc.account.internal.util;

import java.util.Map;

/**
 * 读取调用方传入的可选参数（如 with_ext、force_net）：缺少或类型不符时取默认值。
 */
public final class ParamUtil {

    private ParamUtil() {
    }

    public static boolean getBoolean(Map<String, Object> params, String key, boolean defValue) {
        Object value = params == null ? null : params.get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        // Strings follow Boolean.parseBoolean, so "TRUE" gives true and "yes" gives false; any
        // other type, such as the Integer 1, gives the default.
        if (value instanceof String) {
            return Boolean.parseBoolean((String) value);
        }
        return defValue;
    }

    public static int getInt(Map<String, Object> params, String key, int defValue) {
        Object value = params == null ? null : params.get(key);
        // Any Number is narrowed, so 3.9 becomes 3 and a Long above Integer.MAX_VALUE wraps
        // around.
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            // Other values are parsed from their text: "12" gives 12, while "12.5" throws and
            // falls back to the default.
            return value == null ? defValue : Integer.parseInt(value.toString());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static long getLong(Map<String, Object> params, String key, long defValue) {
        Object value = params == null ? null : params.get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? defValue : Long.parseLong(value.toString());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    public static String getString(Map<String, Object> params, String key, String defValue) {
        Object value = params == null ? null : params.get(key);
        // Non-string values are turned into text, so Boolean.TRUE becomes "true".
        return value == null ? defValue : value.toString();
    }
}
