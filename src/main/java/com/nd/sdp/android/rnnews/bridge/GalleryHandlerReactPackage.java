/*
 * Registers GalleryHandlerModule as the only native module and no view managers. React calls both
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
 * 保存图片到相册：GalleryHandlerModule
 */
public class GalleryHandlerReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call makes a fresh module bound to the given context.
        return Collections.<NativeModule>singletonList(new GalleryHandlerModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No native views are registered by this package.
        return Collections.emptyList();
    }
}
