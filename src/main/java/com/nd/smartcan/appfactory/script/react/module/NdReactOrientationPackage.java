/*
 * Registers the orientation native module with React Native. Each call to createNativeModules
 * builds a fresh NdReactOrientationModule bound to the given context, and the package supplies no
 * view managers.
 */
package com.nd.smartcan.appfactory.script.react.module;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NdReactOrientationPackage implements ReactPackage {
    public NdReactOrientationPackage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        NdReactOrientationModule module = new NdReactOrientationModule(reactContext);
        modules.add(module);
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // No custom views are provided, so an empty immutable list is returned.
        return Collections.emptyList();
    }
}
