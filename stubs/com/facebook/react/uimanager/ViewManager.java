// Stand-in for React Native's ViewManager: makes the native view for one JS component name.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.BaseJavaModule;

public abstract class ViewManager<T extends View, C> extends BaseJavaModule {

    public final T createView(ThemedReactContext reactContext) {
        return createViewInstance(reactContext);
    }

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public void onDropViewInstance(T view) {
    }
}
