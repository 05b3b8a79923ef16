/*
 * Declares one getter that returns the list of packages to register.
 */
package com.nd.android.react.wrapper.core.provider;

import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * JS SDK 提供给React页面的React包
 */
public interface ReactInjectorProvider {

    List<ReactPackage> getReactPackageList();
}
