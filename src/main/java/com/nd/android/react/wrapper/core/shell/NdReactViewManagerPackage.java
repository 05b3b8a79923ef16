/*
 * Package that adds only view managers, built by calling each given creator with the React
 * context; it has no native modules.
 */
package com.nd.android.react.wrapper.core.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.nd.android.react.wrapper.ReactViewManagerCreator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 页面追加注册的自定义View，没有原生模块
 */
public class NdReactViewManagerPackage implements ReactPackage {
    private final List<ReactViewManagerCreator> mViewManagerCreators;

    public NdReactViewManagerPackage(List<ReactViewManagerCreator> viewManagerCreators) {
        mViewManagerCreators = viewManagerCreators;
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Collections.emptyList returns a shared list that cannot be changed.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        // A null creator list gives an empty list that can still be changed; the returned managers
        // follow the order of the creators.
        if (mViewManagerCreators != null) {
            for (ReactViewManagerCreator creator : mViewManagerCreators) {
                viewManagers.add(creator.createViewManager(reactContext));
            }
        }
        return viewManagers;
    }
}
