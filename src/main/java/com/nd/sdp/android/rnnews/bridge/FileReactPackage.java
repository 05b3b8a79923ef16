/*
 * Registers FileModule as the only native module and adds no view managers. React calls both
 * methods when it builds the bridge.
 */
package com.nd.sdp.android.rnnews.bridge;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * 文件拷贝到相册目录：FileModule
 */
public class FileReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // A new module instance is made for each call, tied to the context.
        return Collections.<NativeModule>singletonList(new FileModule(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // An empty list tells React there are no views to register.
        return Collections.emptyList();
    }
}
