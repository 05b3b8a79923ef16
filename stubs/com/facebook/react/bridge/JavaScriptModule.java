// Stand-in for React Native's JavaScriptModule: marks an interface whose calls go to JS.
package com.facebook.react.bridge;

public interface JavaScriptModule {
}
