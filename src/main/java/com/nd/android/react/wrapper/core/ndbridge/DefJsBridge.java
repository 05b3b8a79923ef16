/*
 * Bridges JavaScript calls to native modules. Objects and classes queued through `injectToJs` and
 * `injectClassToJs` are turned into method tables by the two processors when JS asks for
 * `getInjectedProperties` or `getInjectedClassProperties`. Those calls register the tables with
 * `JsMethodInvoker` and add them to cumulative JSON descriptions. `invokeMethod` and
 * `invokeWithPromise` resolve the current activity and a system proxy, wrap them with the shared
 * context-object map in a `NativeContext`, and pass the call to the invoker. The proxy comes from
 * the activity itself or from the fragment cache keyed by the instance id.
 */
package com.nd.android.react.wrapper.core.ndbridge;

import android.app.Activity;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.nd.android.react.wrapper.NativeContext;
import com.nd.android.react.wrapper.NdReactFragment;
import com.nd.android.react.wrapper.core.shell.NdCallback;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 原生与Js通讯桥
 */
public class DefJsBridge implements IBridge {

    //注入类处理器
    private InjectClassProcessor mInjectClassProcessor = new InjectClassProcessor();
    //注入对象处理器
    private InjectObjectProcessor mInjectObjectProcessor = new InjectObjectProcessor();
    //Js方法调用中间层
    private JsMethodInvoker mJsMethodInvoker = new JsMethodInvoker();
    /**
     * Cumulative JSON of every injected module returned to JS so far; null until the first
     * `getInjected...` call.
     */
    private JSONObject mInjectClassProperties;
    private JSONObject mInjectObjectProperties;
    //用户自定义注入的Context对象
    protected Map<String, Object> mContextObjects;

    //Activity或者Fragment的实例Id
    private int mFragmentInstanceId;

    public DefJsBridge(Map<String, Object> contextObjects) {
        // A null map is replaced by a fresh one so `injectContextObject` can always `put` into it.
        // A non-null map is stored by reference and shared with the caller.
        mContextObjects = (contextObjects == null ? new HashMap<>() : contextObjects);
    }

    public DefJsBridge(Map<String, Object> contextObject, int fragmentInstanceId) {
        this(contextObject);
        this.mFragmentInstanceId = fragmentInstanceId;
    }

    @Override
    public void injectToJs(String name, IJsModule jsModule) {
        // `name` is not used; the module's entry name comes from `jsModule.getEntryName()` when
        // `getInjectedProperties` processes the pending list.
        mInjectObjectProcessor.addPendingJsModule(jsModule);
    }

    @Override
    public void injectContextObject(String name, Object context) {
        // An existing entry with the same name is replaced. Every later `NativeContext` sees this
        // shared map.
        mContextObjects.put(name, context);
    }

    /**
     * 调用原生调用
     *
     * @param reactContext
     * @param entryName    注册入口名称
     * @param methodName   方法名称
     * @param param        方法参数
     * @param callbacks    回调
     */
    @Override
    public void invokeMethod(ReactApplicationContext reactContext, String entryName, String methodName,
                             String param, Callback... callbacks) {

        // With no current activity or no system proxy the call returns quietly, and the JS
        // callbacks are never invoked.
        Activity activity = getActivity(reactContext);
        if (activity == null) {
            return;
        }

        // `getSystemProxy` looks up the activity again itself, so a missing activity is logged by
        // each lookup.
        ISystemProxy systemProxy = getSystemProxy(reactContext);
        if (systemProxy == null) {
            return;
        }

        NativeContext nativeContext = new NativeContext(activity, systemProxy, mContextObjects, callbacks);
        invoke(nativeContext, entryName, methodName, param);
    }


    @Override
    public void invokeWithPromise(ReactApplicationContext reactContext, int promiseId, String entryName, String methodName, String param) {

        Activity activity = getActivity(reactContext);
        if (activity == null) {
            return;
        }

        ISystemProxy systemProxy = getSystemProxy(reactContext);
        if (systemProxy == null) {
            return;
        }

        // The promise id is wrapped so the result goes back to the JS promise with that id instead
        // of to plain callbacks.
        NdCallback ndCallback = new NdCallback(reactContext, promiseId);
        NativeContext nativeContext = new NativeContext(activity, systemProxy, mContextObjects, ndCallback);
        invoke(nativeContext, entryName, methodName, param);
    }

    /**
     * Uses the activity as the proxy when it implements `ISystemProxy`. Otherwise it looks up
     * `mFragmentInstanceId` in `NdReactFragment.sSystemProxyCache`, so the bridge must have been
     * built with the id the fragment registered under.
     */
    private ISystemProxy getSystemProxy(ReactApplicationContext reactContext) {
        ISystemProxy iSystemProxy = null;
        Activity currentActivity = getActivity(reactContext);
        if (currentActivity == null) {
            return iSystemProxy;
        } else if (currentActivity instanceof ISystemProxy) {
            iSystemProxy = (ISystemProxy) currentActivity;
        } else {
            //NdReactFragment才能使用
            iSystemProxy = NdReactFragment.sSystemProxyCache.get(mFragmentInstanceId);
        }

        if (iSystemProxy == null) {
            Logger.e(DefJsBridge.class, "Activity Must extends NdReactActivity or Use Fragment which extends NdReactFragment");
        }

        return iSystemProxy;
    }

    protected void invoke(NativeContext nativeContext, String entryName, String methodName, String param) {
        String ret = mJsMethodInvoker.invoke(nativeContext, entryName, methodName, param);

        // Only a non-null result is reported through `success`; a null result sends nothing from
        // here.
        if (ret != null) {
            nativeContext.success(ret);
        }
    }

    protected Activity getActivity(ReactApplicationContext reactContext) {
        Activity activity = reactContext.getCurrentActivity();
        if (activity == null) {
            Logger.e(DefJsBridge.class, "reactContext.getCurrentActivity return null");
        }

        return activity;
    }

    @Override
    public String getInjectedProperties() throws JSONException {
        // Only modules queued since the last call are processed. The combined JSON of all modules
        // processed so far is returned each time.
        InjectObjectProcessor.ProcessResult result = mInjectObjectProcessor.process();

        if (result.proxyMethodTable != null) {
            mJsMethodInvoker.addJsMethodMap(result.proxyMethodTable);
        }
        mInjectObjectProperties = mergeJSONObject(mInjectObjectProperties, result.getModuleTable());
        // 转换后组织对象结构发送给js
        return mInjectObjectProperties.toString();
    }

    @Override
    public String getInjectedClassProperties() throws JSONException {
        // Same flow as `getInjectedProperties`, for classes: new classes are registered with the
        // invoker and then merged into the cumulative class JSON.
        InjectClassProcessor.ProcessResult result = mInjectClassProcessor.process();
        if (result.jsClassMap != null) {
            mJsMethodInvoker.addClassMap(result.jsClassMap);
        }
        mInjectClassProperties = mergeJSONObject(mInjectClassProperties, result.getModuleTable());

        // 转换后组织对象结构发送给js
        return mInjectClassProperties.toString();
    }


    public void injectClassToJs(String entryName, Class<? extends IJsInstance> clazz) {
        mInjectClassProcessor.addPendingJsClass(entryName, clazz);
    }

    public Object newInstance(String instanceId, String entry, String param) {
        return mJsMethodInvoker.newInstance(instanceId, entry, param);
    }

    public void removeInjectObject(String entryName) {
        mJsMethodInvoker.removeInjectObject(entryName);
    }

    public int getFragmentInstanceId() {
        return mFragmentInstanceId;
    }

    /**
     * When `oriJSONObject` is null, the appended object itself becomes the cumulative one and
     * later merges write into it. Keys already present keep their first value and are logged.
     * Example: ori `{A:1}` plus `{A:2, B:3}` gives `{A:1, B:3}`.
     */
    private JSONObject mergeJSONObject(JSONObject oriJSONObject, JSONObject appendJSONObject) throws JSONException {
        if (oriJSONObject == null) {
            oriJSONObject = appendJSONObject;
        } else if (appendJSONObject != null) {
            Iterator<String> it = appendJSONObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                if (oriJSONObject.has(key)) {
                    Logger.e(DefJsBridge.class, "Duplicated Module: " + key);
                    continue;
                }
                oriJSONObject.put(key, appendJSONObject.get(key));
            }
        }
        return oriJSONObject;
    }
}
