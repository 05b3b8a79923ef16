/*
 * Supplies a fixed pair of React Native built-ins: the toast native module and the view pager view
 * manager. Each call creates new instances.
 */
package com.nd.android.react.wrapper.core.shell;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.toast.ToastModule;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.views.viewpager.ReactViewPagerManager;

import java.util.Arrays;
import java.util.List;

/**
 * React Native 自带的基础模块和View
 */
public class NdMainReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Arrays.asList returns a fixed-size list, so callers cannot add to it or remove from it.
        return Arrays.<NativeModule>asList(new ToastModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        return Arrays.<ViewManager>asList(new ReactViewPagerManager());
    }
}
