/*
 * Converts a JSONObject into a Bundle key by key, calling itself for nested objects. Each value
 * type maps to its matching Bundle put method, and null values are skipped.
 */
package com.nd.sdp.android.rnnews.common;

import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * JSONObject 转 Bundle：布尔、整数、长整数、浮点、字符串、字符串数组和嵌套对象；null 值跳过，其它类型抛 IllegalArgumentException
 */
public class BundleJSONConverter {

    public Bundle convertToBundle(JSONObject jsonObject) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator<String> keys = jsonObject.keys();
        // Keys are visited in the object's own order. A key seen again would overwrite an earlier
        // one, but a JSONObject holds each key only once.
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.get(key);
            // A JSON null reaches this point as JSONObject.NULL, and the check skips it. Such keys
            // are absent from the Bundle rather than stored as null.
            if (value == null || value == JSONObject.NULL) {
                continue;
            }
            if (value instanceof JSONObject) {
                // Nested objects recurse, so {"a":{"b":1}} becomes a Bundle under "a" that holds
                // the int 1 under "b". Each level of nesting adds one stack frame.
                bundle.putBundle(key, convertToBundle((JSONObject) value));
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                // Parsed whole numbers arrive as Integer when they fit and as Long otherwise. For
                // example, 5 goes through putInt and 3000000000 goes through putLong.
                bundle.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                bundle.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                // Numbers written with a fraction or an exponent, such as 1.5, arrive as Double.
                bundle.putDouble(key, (Double) value);
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                // An empty array becomes an empty list, not a missing key.
                ArrayList<String> list = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    Object item = array.get(i);
                    // Only string items are allowed. A number, a nested array, or a JSON null
                    // (JSONObject.NULL) in the array throws and names its class, and no Bundle is
                    // returned.
                    if (!(item instanceof String)) {
                        throw new IllegalArgumentException("Unexpected type in an array: " + item.getClass());
                    }
                    list.add((String) item);
                }
                bundle.putStringArrayList(key, list);
            } else {
                // Any other type, such as a Float put in by code, throws instead of being dropped
                // silently.
                throw new IllegalArgumentException("Unsupported type: " + value.getClass());
            }
        }
        return bundle;
    }
}
