// Stand-in for React Native's CatalystInstance: the bridge of one React instance between its native modules and JS.
package com.facebook.react.bridge;

public interface CatalystInstance {

    <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface);

    <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface);

    NativeModule getNativeModule(String moduleName);

    void extendNativeModules(NativeModuleRegistry modules);

    void destroy();

    boolean isDestroyed();
}
