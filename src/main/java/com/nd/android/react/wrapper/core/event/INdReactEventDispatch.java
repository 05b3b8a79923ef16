/*
 * Hook through which a React page hands an event, with its name and parameter map, to the host
 * together with the page's NdReactContext.
 */
package com.nd.android.react.wrapper.core.event;

import com.nd.android.react.wrapper.NdReactContext;

import java.util.Map;

/**
 * React页面触发的事件交给宿主分发
 */
public interface INdReactEventDispatch {
    void triggerEvent(NdReactContext context, String eventName, Map<String, Object> param);
}
