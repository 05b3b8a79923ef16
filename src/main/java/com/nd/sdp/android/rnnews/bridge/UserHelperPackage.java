/*
 * Registers UserHelperModule as the only native module and no view managers. React calls both
 * methods when it sets up a context.
 */
package com.nd.sdp.android.rnnews.bridge;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * 用户名和组织信息：UserHelperModule
 */
public class UserHelperPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A fresh module instance is made for the given context on each call.
        return Collections.<NativeModule>singletonList(new UserHelperModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No native views come from this package.
        return Collections.emptyList();
    }
}
