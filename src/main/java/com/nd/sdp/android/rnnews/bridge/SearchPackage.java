/*
 * Registers SearchModule as the single native module and no view managers. React calls both
 * methods when it builds a context.
 */
package com.nd.sdp.android.rnnews.bridge;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * 打开新闻搜索：SearchModule
 */
public class SearchPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call makes its own module instance bound to the context.
        return Collections.<NativeModule>singletonList(new SearchModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An empty list tells React there are no views to add.
        return Collections.emptyList();
    }
}
