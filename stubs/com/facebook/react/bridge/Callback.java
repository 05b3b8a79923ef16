// Stand-in for React Native's Callback: a JS function handed to native code.
package com.facebook.react.bridge;

public interface Callback {
    void invoke(Object... args);
}
