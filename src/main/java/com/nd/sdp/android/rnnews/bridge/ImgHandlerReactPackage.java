/*
 * Registers ImgHandlerModule as the single native module and no view managers. React calls both
 * methods when it sets up the bridge.
 */
package com.nd.sdp.android.rnnews.bridge;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * 图片下载和本地路径：ImgHandlerModule
 */
public class ImgHandlerReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call creates a new module instance for the context passed in.
        return Collections.<NativeModule>singletonList(new ImgHandlerModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An empty list means this package adds no native views.
        return Collections.emptyList();
    }
}
