/*
 * React Native package that registers the store's native network module and no view managers. The
 * bridge calls these two factory methods when it builds its module and view lists.
 */
package com.nd.android.store.react;

import android.support.annotation.Keep;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * 商城 React 页面的网络模块 ShopNativeNetworkModule。
 */
@Keep
public class ShopNativeNetworkPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call creates a new module bound to the given context and wraps it in an immutable
        // single-item list.
        return Collections.<NativeModule>singletonList(new ShopNativeNetworkModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
