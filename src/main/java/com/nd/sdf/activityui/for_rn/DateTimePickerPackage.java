/*
 * Registers one React Native native module, a DateTimePicker bound to the given context, and no
 * view managers.
 */
package com.nd.sdf.activityui.for_rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * React Native 包：提供日期时间选择模块 {@link DateTimePicker}
 */
public class DateTimePickerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a new picker module and returns it in an immutable one-element list.
        return Collections.<NativeModule>singletonList(new DateTimePicker(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The package supplies no native views.
        return Collections.emptyList();
    }
}
