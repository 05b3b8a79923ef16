/*
 * Registers one native module, DatePickerDialogModule, and no view managers with React Native.
 * React calls both methods when it builds the bridge for a context.
 */
package com.nd.sdp.android.rn.picker;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * 日期选择对话框 NDDatePickerAndroid
 */
public class PickerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call makes a new module instance tied to the given context.
        return Collections.<NativeModule>singletonList(new DatePickerDialogModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An empty list tells React this package adds no native views.
        return Collections.emptyList();
    }
}
