/*
 * A proxy to a JavaScript-side module; calling regViewManager sends a string of UI constants to
 * JavaScript.
 */
package com.nd.android.react.wrapper.core.shell;

import com.facebook.react.bridge.JavaScriptModule;

/**
 * 通知JS侧追加注册的ViewManager
 */
public interface AdditionPackageJsModule extends JavaScriptModule {
    void regViewManager(String uiConstants);
}
