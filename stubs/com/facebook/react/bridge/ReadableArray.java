// Stand-in for React Native's ReadableArray: an array of JS values read by native code.
package com.facebook.react.bridge;

public interface ReadableArray {
    int size();

    boolean isNull(int index);

    String getString(int index);

    ReadableMap getMap(int index);
}
