/*
 * Factory for a custom ViewManager, called with a React application context so each context can
 * get its own manager instance.
 */
package com.nd.android.react.wrapper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

/**
 * 自定义View的创建者，每个React上下文创建一个ViewManager
 */
public interface ReactViewManagerCreator {

    ViewManager createViewManager(ReactApplicationContext reactContext);
}
