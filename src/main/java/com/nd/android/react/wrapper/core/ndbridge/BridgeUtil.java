/*
 * Builds a map from method name to proxy for an object's public methods marked with JsMethod, so
 * the bridge can dispatch JavaScript calls by name.
 */
package com.nd.android.react.wrapper.core.ndbridge;

import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * 注入对象方法提取
 */
class BridgeUtil {

    /**
     * 取出对象中 @JsMethod 标注的公开方法，按方法名建代理；对象为null时返回null
     */
    static Map<String, JsProxyMethod> toJsProxyMethod(Object instance) {
        if (instance == null) {
            return null;
        }
        Map<String, JsProxyMethod> methodMap = new HashMap<>();
        // getMethods also returns inherited public methods; if overloads share a name, only one of
        // them stays in the map.
        for (Method method : instance.getClass().getMethods()) {
            JsMethod annotation = method.getAnnotation(JsMethod.class);
            if (annotation != null) {
                boolean isSync = annotation.sync();
                // A sync method gets the flags (true, false) and an async one gets (false, true),
                // so the two booleans are always opposite.
                methodMap.put(method.getName(), new JsProxyMethod(instance, method, isSync, !isSync));
            }
        }
        return methodMap;
    }
}
