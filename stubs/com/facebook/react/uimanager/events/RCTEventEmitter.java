// Stand-in for React Native's RCTEventEmitter: the JS module that receives a native view's events by its React tag.
package com.facebook.react.uimanager.events;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.WritableMap;

public interface RCTEventEmitter extends JavaScriptModule {

    void receiveEvent(int targetTag, String eventName, WritableMap event);
}
