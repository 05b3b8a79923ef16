/*
 * Declares one hook that takes an event name with its parameter map and returns a boolean.
 */
package com.nd.android.react.wrapper.core.event;

import java.util.Map;

/**
 * 事件拦截器，返回true时事件不再发给各个React页面
 */
public interface ReactEventInterceptor {
    boolean triggerEvent(String eventName, Map<String, Object> param);
}
