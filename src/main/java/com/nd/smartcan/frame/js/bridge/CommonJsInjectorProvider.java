/*
 * Interface through which a component hands the JS bridge its module objects and its instance
 * classes.
 */
package com.nd.smartcan.frame.js.bridge;

import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.List;

/**
 * 组件提供给 JS bridge 的模块和实例类
 */
public interface CommonJsInjectorProvider {

    List<IJsModule> getJsModulesList();

    List<Class<? extends IJsInstance>> getJsInstanceList();
}
