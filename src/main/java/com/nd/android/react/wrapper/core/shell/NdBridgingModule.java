/*
 * Native module registered under the name NdBridge that opens the bridge to JavaScript. Each React
 * method reads the shared EnvParam when it is called, so it works on whatever bridge and
 * parameters were last bound to the package. Queries answer through a Promise; calls are forwarded
 * to the bridge together with the application context. Creating and removing instances needs the
 * bridge to be a DefJsBridge.
 */
package com.nd.android.react.wrapper.core.shell;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.nd.android.react.wrapper.core.ndbridge.DefJsBridge;
import com.nd.smartcan.commons.util.language.JsonUtils;

import org.json.JSONException;

/**
 * JS调用注入对象、类的入口，方法交给页面绑定的桥处理
 */
public class NdBridgingModule extends ReactContextBaseJavaModule {
    /**
     * NdReactEventModule from the same package holds this same object; bindEnv can fill or replace
     * its fields after this module is built, which is why the fields are read on every call.
     */
    private final EnvParam mEnvParam;

    public NdBridgingModule(ReactApplicationContext reactContext, EnvParam envParam) {
        super(reactContext);
        mEnvParam = envParam;
    }

    @Override
    public String getName() {
        return "NdBridge";
    }

    @ReactMethod
    public void getEnvParam(Promise promise) {
        try {
            // With no page parameters JavaScript gets the string "{}"; otherwise it gets the map
            // converted to JSON text, and a failed conversion rejects the promise.
            promise.resolve(mEnvParam.param == null ? "{}" : JsonUtils.map2jsonObj(mEnvParam.param).toString());
        } catch (JSONException e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void getInjectedProperties(Promise promise) {
        try {
            // A bridge must already be bound when JavaScript calls this, because the field is used
            // without a null check.
            promise.resolve(mEnvParam.bridge.getInjectedProperties());
        } catch (JSONException e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void getInjectedClassProperties(Promise promise) {
        try {
            promise.resolve(mEnvParam.bridge.getInjectedClassProperties());
        } catch (JSONException e) {
            promise.reject(e);
        }
    }

    @ReactMethod
    public void invokeMethod(String entryName, String methodName, String param, Callback success, Callback fail) {
        // success and fail reach the bridge's callback varargs in that order.
        mEnvParam.bridge.invokeMethod(getReactApplicationContext(), entryName, methodName, param, success, fail);
    }

    @ReactMethod
    public void invokeWithPromise(int promiseId, String entryName, String methodName, String param) {
        mEnvParam.bridge.invokeWithPromise(getReactApplicationContext(), promiseId, entryName, methodName, param);
    }

    /**
     * 创建注入类的实例，类未注入时为false
     */
    @ReactMethod
    public void newInstance(String instanceId, String entryName, String param, Promise promise) {
        // Resolves true when the bridge returns an instance and false when it returns null.
        promise.resolve(((DefJsBridge) mEnvParam.bridge).newInstance(instanceId, entryName, param) != null);
    }

    @ReactMethod
    public void removeInjectObject(String entryName) {
        ((DefJsBridge) mEnvParam.bridge).removeInjectObject(entryName);
    }
}
