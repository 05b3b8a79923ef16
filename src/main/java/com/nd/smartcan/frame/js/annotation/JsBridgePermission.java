/*
 * Runtime-retained marker for classes or methods that sets how far script code may reach the
 * annotated native member. level() defaults to Pass, and Limited and OnlyAllowed are the stricter
 * settings. Because the annotation is kept at runtime, the level can be read by reflection.
 */
package com.nd.smartcan.frame.js.annotation;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Js 调用Native方法和对象访问的受限标志
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.TYPE, ElementType.METHOD})
public @interface JsBridgePermission {

    /**
     * JsBridge 允许访问的受限级别类型
     */
    enum JsBridgePermissionLevel {
        /**
         * 都允许
         */
        Pass,
        /**
         * 完全受限
         */
        Limited,
        /**
         * 只允许白名单访问
         */
        OnlyAllowed;

        JsBridgePermissionLevel() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 设置允许访问的权限级别
     * @return 权限级别，默认都允许
     */
    JsBridgePermissionLevel level() default JsBridgePermissionLevel.Pass;
}
