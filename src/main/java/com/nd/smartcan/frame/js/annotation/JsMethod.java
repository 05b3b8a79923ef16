/*
 * Runtime-retained method annotation marking methods as callable from JS and choosing between a
 * direct return and a callback.
 */
package com.nd.smartcan.frame.js.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 标注可被 JS 调用的方法。sync=true 时方法直接返回字符串结果，否则结果经 INativeContext 异步回调。
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface JsMethod {

    /**
     * Defaults to true, so a method marked without arguments returns its string result directly.
     */
    boolean sync() default true;
}
