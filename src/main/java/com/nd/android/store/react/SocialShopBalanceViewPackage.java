/*
 * React Native package that contributes no native modules and one view manager,
 * SocialShopBalanceViewManager, for the store's wallet balance view.
 */
package com.nd.android.store.react;

import android.support.annotation.Keep;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * 商城 React 页面的钱包余额视图 SocialShopBalanceView。
 */
@Keep
public class SocialShopBalanceViewPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Each call creates a fresh manager and wraps it in an immutable single-item list.
        return Collections.<ViewManager>singletonList(new SocialShopBalanceViewManager());
    }
}
