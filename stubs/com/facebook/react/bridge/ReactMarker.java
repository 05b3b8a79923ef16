// Stand-in for React Native's ReactMarker: performance markers passed to the registered listeners.
package com.facebook.react.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactMarker {

    public interface MarkerListener {
        void logMarker(ReactMarkerConstants name, String tag, int instanceKey);
    }

    private static final List<MarkerListener> sListeners = new CopyOnWriteArrayList<>();

    public static void addListener(MarkerListener listener) {
        if (!sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void logMarker(ReactMarkerConstants name, String tag, int instanceKey) {
        for (MarkerListener listener : sListeners) {
            listener.logMarker(name, tag, instanceKey);
        }
    }
}
