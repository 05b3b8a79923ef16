// Stand-in for React Native's Arguments: builds the maps and arrays that go to JS.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.lang.reflect.Array;
import java.util.List;

public class Arguments {

    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }

    /**
     * As in React Native: strings, numbers (as doubles), booleans, nested bundles, lists and arrays; any other
     * value throws IllegalArgumentException.
     */
    public static WritableMap fromBundle(Bundle bundle) {
        WritableMap map = createMap();
        for (String key : bundle.keySet()) {
            Object value = bundle.get(key);
            if (value == null) {
                map.putNull(key);
            } else if (value instanceof String) {
                map.putString(key, (String) value);
            } else if (value instanceof Number) {
                map.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                map.putBoolean(key, (Boolean) value);
            } else if (value instanceof Bundle) {
                map.putMap(key, fromBundle((Bundle) value));
            } else if (value instanceof List) {
                map.putArray(key, fromValues(((List<?>) value).toArray()));
            } else if (value.getClass().isArray()) {
                Object[] values = new Object[Array.getLength(value)];
                for (int i = 0; i < values.length; i++) {
                    values[i] = Array.get(value, i);
                }
                map.putArray(key, fromValues(values));
            } else {
                throw new IllegalArgumentException("Could not convert " + value.getClass());
            }
        }
        return map;
    }

    private static WritableArray fromValues(Object[] values) {
        WritableArray array = createArray();
        for (Object value : values) {
            if (value == null) {
                array.pushNull();
            } else if (value instanceof String) {
                array.pushString((String) value);
            } else if (value instanceof Number) {
                array.pushDouble(((Number) value).doubleValue());
            } else if (value instanceof Boolean) {
                array.pushBoolean((Boolean) value);
            } else if (value instanceof Bundle) {
                array.pushMap(fromBundle((Bundle) value));
            } else {
                throw new IllegalArgumentException("Unknown array type " + value.getClass());
            }
        }
        return array;
    }
}
