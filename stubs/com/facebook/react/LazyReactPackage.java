// Stand-in for React Native's LazyReactPackage: native modules are described by ModuleSpecs and built from their
// providers when the package's modules are created.
package com.facebook.react;

import com.facebook.react.bridge.ModuleSpec;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.module.model.ReactModuleInfoProvider;
import com.facebook.react.uimanager.ViewManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class LazyReactPackage implements ReactPackage {

    /**
     * As in React Native: loads the provider that the annotation processor generates for the package
     * ({@code <package class>$$ReactModuleInfoProvider}).
     */
    public static ReactModuleInfoProvider getReactModuleInfoProviderViaReflection(LazyReactPackage lazyReactPackage) {
        String name = lazyReactPackage.getClass().getCanonicalName() + "$$ReactModuleInfoProvider";
        try {
            return (ReactModuleInfoProvider) Class.forName(name).newInstance();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException("ReactModuleInfoProvider class for "
                    + lazyReactPackage.getClass().getCanonicalName() + " not found.", e);
        } catch (InstantiationException | IllegalAccessException e) {
            throw new RuntimeException("Unable to instantiate ReactModuleInfoProvider for " + lazyReactPackage.getClass(), e);
        }
    }

    public abstract List<ModuleSpec> getNativeModules(ReactApplicationContext reactContext);

    public abstract ReactModuleInfoProvider getReactModuleInfoProvider();

    public List<ModuleSpec> getViewManagers(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public final List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        List<NativeModule> modules = new ArrayList<>();
        for (ModuleSpec spec : getNativeModules(reactContext)) {
            modules.add(spec.getProvider().get());
        }
        return modules;
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        List<ViewManager> viewManagers = new ArrayList<>();
        for (ModuleSpec spec : getViewManagers(reactContext)) {
            viewManagers.add((ViewManager) spec.getProvider().get());
        }
        return viewManagers;
    }
}
