// Stand-in for React Native's ReadableNativeArray: the array of JS values handed to native code, kept in a Java list.
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;

public class ReadableNativeArray implements ReadableArray {
    private final List<Object> mValues;

    public ReadableNativeArray(List<Object> values) {
        mValues = new ArrayList<>(values);
    }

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

    public ArrayList<Object> toArrayList() {
        return new ArrayList<>(mValues);
    }
}
