/*
 * Registers AppLauncherModule with React Native lazily. The provider keeps the context passed to
 * getNativeModules and builds the module only when get is called, while module info for the
 * package is gathered by reflection over this class.
 */
package com.nd.hy.ele.android.market.react;

import com.facebook.react.LazyReactPackage;
import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;

import java.util.Arrays;
import java.util.List;

import javax.inject.Provider;

public class AppLauncherPackage extends LazyReactPackage {
    @Override
    public List<ModuleSpec> getNativeModules(final ReactApplicationContext reactContext) {
        // A one-element list; another module needs its own ModuleSpec and provider added here.
        return Arrays.asList(
                new ModuleSpec(AppLauncherModule.class, new Provider<NativeModule>() {
                    @Override
                    public NativeModule get() {
                        return new AppLauncherModule(reactContext);
                    }
                })
        );
    }

    @Override
    public ReactModuleInfoProvider getReactModuleInfoProvider() {
        return LazyReactPackage.getReactModuleInfoProviderViaReflection(this);
    }

}
