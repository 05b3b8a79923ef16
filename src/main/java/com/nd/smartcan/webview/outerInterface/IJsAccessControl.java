/*
 * Decides whether page JavaScript at a given URL may call a given method of an IJsObject class.
 */
package com.nd.smartcan.webview.outerInterface;

import com.nd.smartcan.frame.js.IJsObject;

/**
 * JS 调用 native 方法前的权限检测
 */
public interface IJsAccessControl {

    boolean allowAccessMethod(Class<? extends IJsObject> clazz, String methodName, String urlString);
}
