// Stand-in for React Native's ReadableNativeMap: the map of JS values handed to native code, kept in a Java map.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReadableNativeMap implements ReadableMap {
    private final Map<String, Object> mValues;

    public ReadableNativeMap(Map<String, Object> values) {
        mValues = new LinkedHashMap<>(values);
    }

    @Override
    public boolean hasKey(String name) {
        return mValues.containsKey(name);
    }

    @Override
    public boolean isNull(String name) {
        return mValues.get(name) == null;
    }

    @Override
    public boolean getBoolean(String name) {
        return (Boolean) mValues.get(name);
    }

    @Override
    public double getDouble(String name) {
        return ((Number) mValues.get(name)).doubleValue();
    }

    @Override
    public int getInt(String name) {
        return ((Number) mValues.get(name)).intValue();
    }

    @Override
    public String getString(String name) {
        return (String) mValues.get(name);
    }

    @Override
    public ReadableArray getArray(String name) {
        return (ReadableArray) mValues.get(name);
    }

    @Override
    public ReadableType getType(String name) {
        return ReadableType.of(mValues.get(name));
    }

    @Override
    public ReadableMapKeySetIterator keySetIterator() {
        return ReadableType.keys(mValues);
    }

    @Override
    public ReadableMap getMap(String name) {
        return (ReadableMap) mValues.get(name);
    }
}
