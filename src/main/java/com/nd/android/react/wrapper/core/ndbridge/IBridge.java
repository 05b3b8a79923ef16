/*
 * Declares the bridge contract: registering modules and context objects under names, passing
 * JavaScript calls to them either with callbacks or with a numeric promise id, and describing what
 * has been injected as JSON strings.
 */
package com.nd.android.react.wrapper.core.ndbridge;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.nd.smartcan.frame.js.IJsModule;

import org.json.JSONException;

/**
 * 原生与Js通讯桥接口
 */
public interface IBridge {

    void injectToJs(String name, IJsModule jsModule);

    void injectContextObject(String name, Object context);

    /**
     * NdBridgingModule passes the success callback and then the fail callback as these varargs.
     */
    void invokeMethod(ReactApplicationContext reactContext, String entryName, String methodName, String param,
                      Callback... callbacks);

    void invokeWithPromise(ReactApplicationContext reactContext, int promiseId, String entryName, String methodName,
                           String param);

    /**
     * Both getters may throw JSONException, which NdBridgingModule turns into a promise rejection.
     */
    String getInjectedProperties() throws JSONException;

    String getInjectedClassProperties() throws JSONException;
}
