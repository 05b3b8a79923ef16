/*
 * Handler registered by class name that receives an event's method name and parameters and may
 * return a result map.
 */
package com.nd.smartcan.appfactory.component;

import com.nd.smartcan.appfactory.appfactoryContextWrapper.SmcContext;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 按类名注册的事件处理者（不是组件本身）
 */
public interface IEventHandler {

    MapScriptable receiveEvent(SmcContext context, String methodName, MapScriptable param);
}
