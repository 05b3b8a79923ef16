// Stand-in for React Native's ViewManager: makes the native view for one JS component name.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.BaseJavaModule;
import com.facebook.react.bridge.ReadableArray;

import java.util.Map;

public abstract class ViewManager<T extends View, C> extends BaseJavaModule {

    public final T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public void onDropViewInstance(T view) {
    }

    /** The commands JS may send to the view, by name (none unless a manager says). */
    public Map<String, Integer> getCommandsMap() {
        return null;
    }

    /** A command of {@link #getCommandsMap()} sent by JS to one view. */
    public void receiveCommand(T root, int commandId, ReadableArray args) {
    }

    /** The direct events the view sends to JS, by name (none unless a manager says). */
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return null;
    }
}
