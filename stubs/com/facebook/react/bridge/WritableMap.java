// Stand-in for React Native's WritableMap: a map of values native code hands to JS.
package com.facebook.react.bridge;

public interface WritableMap extends ReadableMap {
    void putNull(String key);

    void putBoolean(String key, boolean value);

    void putDouble(String key, double value);

    void putInt(String key, int value);

    void putString(String key, String value);

    void putArray(String key, WritableArray value);

    void putMap(String key, WritableMap value);
}
