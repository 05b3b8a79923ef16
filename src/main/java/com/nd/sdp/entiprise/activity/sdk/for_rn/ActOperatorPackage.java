/*
 * React Native package that registers ActivityOperatorModule as a native module and adds no view
 * managers.
 */
package com.nd.sdp.entiprise.activity.sdk.for_rn;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * React Native 包：提供活动SDK模块 {@link ActivityOperatorModule}
 */
public class ActOperatorPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call creates a new module bound to the given context. The singleton list cannot be
        // modified.
        return Collections.<NativeModule>singletonList(new ActivityOperatorModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No native views are exposed, only the module above.
        return Collections.emptyList();
    }
}
