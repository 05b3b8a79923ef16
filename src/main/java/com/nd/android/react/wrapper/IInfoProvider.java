/*
 * Supplies what a React page gets injected: JS module objects, instance classes keyed by name,
 * extra React packages and ViewManager creators.
 */
package com.nd.android.react.wrapper;

import com.facebook.react.ReactPackage;
import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.List;
import java.util.Map;

/**
 * 页面注入信息提供者：注入JS的对象、类，以及自定义的React包和ViewManager
 */
public interface IInfoProvider {

    List<IJsModule> getInjectObjects();

    Map<String, Class<? extends IJsInstance>> getInjectClasses();

    List<ReactPackage> getCustomReactPackage();

    /**
     * Creators rather than ViewManagers, so each React context gets its own manager.
     */
    List<ReactViewManagerCreator> getViewManagerCreator();
}
