// Stand-in for React Native's ReactMarkerConstants: names of the performance markers the host logs.
package com.facebook.react.bridge;

public enum ReactMarkerConstants {
    CREATE_REACT_CONTEXT_START,
    CREATE_REACT_CONTEXT_END,
    RUN_JS_BUNDLE_START,
    RUN_JS_BUNDLE_END,
    CONTENT_APPEARED,
}
