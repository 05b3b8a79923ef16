/*
 * Registers CollectModule as the only native module and no view managers. React calls each method
 * once per bridge context.
 */
package com.nd.sdp.android.rnnews.bridge;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * 收藏：CollectModule
 */
public class CollectBridgerPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new module is made per call, bound to the given context.
        return Collections.<NativeModule>singletonList(new CollectModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An empty list means this package adds no native views.
        return Collections.emptyList();
    }
}
