/*
 * Receives a change notification that carries a type string.
 */
package com.nd.apm.bridge;

public interface OnBehaviorChangeListener {
    void onChange(String type);
}
