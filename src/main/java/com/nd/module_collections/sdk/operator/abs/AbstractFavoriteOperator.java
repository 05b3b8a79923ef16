/*
 * Turns loosely typed event parameters into Java values for the favorite operators that extend
 * this class. Each numeric parser returns the given default for null, empty or unparseable text,
 * and 0 when no default is given. The int and long parsers fall back to parsing a decimal and
 * truncating it. parseMap passes a Map through unchanged, and copies a JSONObject, or JSON text,
 * one level deep into a new HashMap.
 */
package com.nd.module_collections.sdk.operator.abs;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Conversions of the loosely typed event parameters (MapScriptable values) that the favorite
 * operators read.
 */
public abstract class AbstractFavoriteOperator {

    protected AbstractFavoriteOperator() {
    }

    /** The value as text; null stays null. */
    protected static String parseString(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    protected static int parseInt(String value) {
        return parseInt(value, 0);
    }

    protected static int parseInt(String value, int defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            // Spaces around the number are trimmed first, so " 42 " gives 42.
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            try {
                // Decimal text such as "3.9" fails Integer.parseInt and is cut toward zero by the
                // cast, giving 3, while "-3.9" gives -3.
                return (int) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    protected static long parseLong(String value) {
        return parseLong(value, 0L);
    }

    protected static long parseLong(String value, long defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            try {
                // This is the same fallback as parseInt, so "1.5e3" parses as the double 1500.0
                // and returns 1500.
                return (long) Double.parseDouble(value.trim());
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    protected static double parseDouble(String value, double defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** A Map as is, a JSONObject or JSON text as a map of its top-level values; else null. */
    protected static Map parseMap(Object value) {
        if (value instanceof Map) {
            return (Map) value;
        }
        JSONObject json = null;
        try {
            if (value instanceof JSONObject) {
                json = (JSONObject) value;
            } else if (value instanceof String && !TextUtils.isEmpty((String) value)) {
                json = new JSONObject((String) value);
            }
        } catch (JSONException e) {
            return null;
        }
        if (json == null) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // Only top-level keys are copied, so nested objects and arrays stay as JSONObject and
            // JSONArray values, and a JSON null arrives as JSONObject.NULL.
            map.put(key, json.opt(key));
        }
        return map;
    }
}
