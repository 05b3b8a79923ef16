/*
 * Runtime-retained type annotation giving the name under which an injected instance class is
 * exposed to JS.
 */
package com.nd.smartcan.frame.js.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注入 JS 的类（IJsInstance）在 JS 侧的类名
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface JsClass {
    /**
     * There is no default, so every use must supply a name.
     */
    String name();
}
