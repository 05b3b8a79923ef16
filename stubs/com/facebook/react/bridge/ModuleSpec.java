// Stand-in for React Native's ModuleSpec: a module class and the provider that builds it.
package com.facebook.react.bridge;

import javax.inject.Provider;

public class ModuleSpec {
    private final Class<? extends NativeModule> mType;
    private final Provider<? extends NativeModule> mProvider;

    public ModuleSpec(Class<? extends NativeModule> type, Provider<? extends NativeModule> provider) {
        mType = type;
        mProvider = provider;
    }

    public Class<? extends NativeModule> getType() {
        return mType;
    }

    public Provider<? extends NativeModule> getProvider() {
        return mProvider;
    }
}
