/*
 * Creates an object for a component. It first asks the plugin delegate registered with AppFactory.
 * When there is no delegate or it returns null, it loads the class by name through reflection,
 * checks it against the required type, and calls either the Context constructor or the no-argument
 * one.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IPluginDelegate;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * 创建组件中的类：先交给注册的插件代理，没有时按类名反射创建
 */
public final class PluginDelegateUtils {
    private static final String TAG = "PluginDelegateUtils";

    private PluginDelegateUtils() {
    }

    /**
     * @param interfaceName 实例须实现/继承的类型
     * @param param         为 Context 时用 (Context) 构造方法，否则用无参构造方法
     * @return 实例，创建失败或类型不符时为 null
     */
    public static Object getClassInstance(String componentId, String className, Class interfaceName, Object param) {
        IPluginDelegate delegate = AppFactory.instance().getIApfComponent().getPluginDelegate();
        if (delegate != null) {
            Object object = delegate.getClassInstance(componentId, className, interfaceName, param);
            if (object != null) {
                return object;
            }
        }
        try {
            Class<?> cls = Class.forName(className);
            // A class that is not a subtype of interfaceName yields null and is never
            // instantiated.
            if (interfaceName != null && !interfaceName.isAssignableFrom(cls)) {
                Logger.w(TAG, className + " is not a " + interfaceName.getName());
                return null;
            }
            if (param instanceof Context) {
                return cls.getConstructor(Context.class).newInstance(param);
            }
            return cls.newInstance();
        } catch (Exception e) {
            Logger.w(TAG, "can't create " + className + " of " + componentId + ": " + e);
            return null;
        }
    }
}
