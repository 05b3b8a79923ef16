// Stand-in for React Native's WritableNativeMap: with no JS engine the values are kept in a Java map.
package com.facebook.react.bridge;

import java.util.LinkedHashMap;
import java.util.Map;

public class WritableNativeMap implements WritableMap {
    private final Map<String, Object> mValues = new LinkedHashMap<>();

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
        return (Boolean) value(name);
    }

    @Override
    public double getDouble(String name) {
        return ((Number) value(name)).doubleValue();
    }

    @Override
    public int getInt(String name) {
        return ((Number) value(name)).intValue();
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

    private Object value(String name) {
        if (!mValues.containsKey(name)) {
            throw new IllegalArgumentException("Key not found: " + name);
        }
        return mValues.get(name);
    }

    @Override
    public void putNull(String key) {
        mValues.put(key, null);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        mValues.put(key, value);
    }

    @Override
    public void putDouble(String key, double value) {
        mValues.put(key, value);
    }

    @Override
    public void putInt(String key, int value) {
        mValues.put(key, value);
    }

    @Override
    public void putString(String key, String value) {
        mValues.put(key, value);
    }

    @Override
    public void putArray(String key, WritableArray value) {
        mValues.put(key, value);
    }

    @Override
    public void putMap(String key, WritableMap value) {
        mValues.put(key, value);
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
