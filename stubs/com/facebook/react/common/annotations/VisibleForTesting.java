// Stand-in for React Native's @VisibleForTesting marker.
package com.facebook.react.common.annotations;

public @interface VisibleForTesting {
}
