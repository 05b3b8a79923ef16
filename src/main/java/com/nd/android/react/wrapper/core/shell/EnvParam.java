/*
 * A mutable holder with two public fields, both null until NdReactPackage.bindEnv sets them.
 */
package com.nd.android.react.wrapper.core.shell;

import com.nd.android.react.wrapper.core.ndbridge.IBridge;

import java.util.Map;

/**
 * 页面环境参数：桥和页面参数。实例创建时模块就拿到这个对象，页面绑定时再填入内容
 */
public class EnvParam {
    public IBridge bridge;
    public Map<String, Object> param;
}
