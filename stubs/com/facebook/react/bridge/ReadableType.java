// Stand-in for React Native's ReadableType: the kind of a JS value in a ReadableMap.
package com.facebook.react.bridge;

import java.util.Iterator;

public enum ReadableType {
    Null, Boolean, Number, String, Map, Array;

    static ReadableType of(Object value) {
        if (value == null) {
            return Null;
        }
        if (value instanceof java.lang.Boolean) {
            return Boolean;
        }
        if (value instanceof java.lang.Number) {
            return Number;
        }
        if (value instanceof CharSequence) {
            return String;
        }
        if (value instanceof ReadableMap || value instanceof java.util.Map) {
            return Map;
        }
        return Array;
    }

    static ReadableMapKeySetIterator keys(java.util.Map<java.lang.String, Object> values) {
        final Iterator<java.lang.String> it = values.keySet().iterator();
        return new ReadableMapKeySetIterator() {
            @Override
            public boolean hasNextKey() {
                return it.hasNext();
            }

            @Override
            public java.lang.String nextKey() {
                return it.next();
            }
        };
    }
}
