// Stand-in for React Native's LifecycleState: where a React instance stands relative to its host activity.
package com.facebook.react.common;

public enum LifecycleState {
    BEFORE_CREATE,
    BEFORE_RESUME,
    RESUMED,
}
