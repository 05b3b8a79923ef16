// Stand-in for React Native's WritableNativeArray: with no JS engine the values are kept in a Java list.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class WritableNativeArray implements WritableArray {
    private final List<Object> mValues = new ArrayList<>();

    @Override
    public int size() {
        return mValues.size();
    }

    @Override
    public boolean isNull(int index) {
        return mValues.get(index) == null;
    }

    @Override
    public String getString(int index) {
        return (String) mValues.get(index);
    }

    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) mValues.get(index);
    }

    @Override
    public void pushNull() {
        mValues.add(null);
    }

    @Override
    public void pushBoolean(boolean value) {
        mValues.add(value);
    }

    @Override
    public void pushDouble(double value) {
        mValues.add(value);
    }

    @Override
    public void pushString(String value) {
        mValues.add(value);
    }

    @Override
    public void pushArray(WritableArray array) {
        mValues.add(array);
    }

    @Override
    public void pushMap(WritableMap map) {
        mValues.add(map);
    }

    @Override
    public String toString() {
        return mValues.toString();
    }
}
