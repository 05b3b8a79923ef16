/*
 * Registers the censor SDK's sensitive-word filter with React Native: for each React context the
 * bridge gets one new SensitiveWordFilterModule and no view managers.
 */
package com.nd.android.censorsdk.bridge;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * React package of the censor SDK: the sensitive-word filter module (SensitiveWordFilterModule).
 */
public class SensitiveWordFilterReactPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.<NativeModule>singletonList(new SensitiveWordFilterModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The package exposes no native views, so this list stays empty.
        return Collections.emptyList();
    }
}
