// Stand-in for React Native's ReactInstanceManagerBuilder.
package com.facebook.react;

import android.app.Application;

import com.facebook.react.common.LifecycleState;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.uimanager.UIImplementationProvider;

import java.util.ArrayList;
import java.util.List;

public class ReactInstanceManagerBuilder {
    private final List<ReactPackage> mPackages = new ArrayList<>();
    private Application mApplication;
    private String mJSMainModulePath;
    private String mBundleAssetName;
    private boolean mUseDeveloperSupport;
    private LifecycleState mInitialLifecycleState;
    private DefaultHardwareBackBtnHandler mDefaultHardwareBackBtnHandler;

    ReactInstanceManagerBuilder() {
    }

    public ReactInstanceManagerBuilder addPackage(ReactPackage reactPackage) {
        mPackages.add(reactPackage);
        return this;
    }

    public ReactInstanceManagerBuilder setApplication(Application application) {
        mApplication = application;
        return this;
    }

    public ReactInstanceManagerBuilder setJSMainModulePath(String jsMainModulePath) {
        mJSMainModulePath = jsMainModulePath;
        return this;
    }

    public ReactInstanceManagerBuilder setBundleAssetName(String bundleAssetName) {
        mBundleAssetName = bundleAssetName;
        return this;
    }

    /**
     * The provider is ignored here; React Native keeps it to build the UI implementation.
     */
    public ReactInstanceManagerBuilder setUIImplementationProvider(UIImplementationProvider provider) {
        return this;
    }

    public ReactInstanceManagerBuilder setInitialLifecycleState(LifecycleState initialLifecycleState) {
        mInitialLifecycleState = initialLifecycleState;
        return this;
    }

    public ReactInstanceManagerBuilder setUseDeveloperSupport(boolean useDeveloperSupport) {
        mUseDeveloperSupport = useDeveloperSupport;
        return this;
    }

    public ReactInstanceManagerBuilder setDefaultHardwareBackBtnHandler(DefaultHardwareBackBtnHandler handler) {
        mDefaultHardwareBackBtnHandler = handler;
        return this;
    }

    /**
     * React Native's build also requires a bundle when developer support is off, and an activity
     * when the initial state is RESUMED.
     */
    public ReactInstanceManager build() {
        if (mApplication == null) {
            throw new IllegalStateException("Application property has not been set with this builder");
        }
        if (mInitialLifecycleState == null) {
            throw new IllegalStateException("Initial lifecycle state was not set");
        }
        return new ReactInstanceManager(mApplication, mPackages, mJSMainModulePath, mBundleAssetName,
                mUseDeveloperSupport, mInitialLifecycleState, mDefaultHardwareBackBtnHandler);
    }
}
