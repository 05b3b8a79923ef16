/*
 * Keeps two registries for a JS bridge and dispatches calls through them: named method tables
 * (entry name, then method name, to JsProxyMethod) and named classes implementing IJsInstance.
 * Tables are added in bulk through addJsMethodMap. newInstance builds an object of a registered
 * class and stores its method table under the caller's instance id in the same map, so invoke
 * reaches injected entries and created instances alike by key. invoke parses the optional JSON
 * parameter and hands it to the chosen JsProxyMethod; the maps are plain HashMaps with no locking.
 */
package com.nd.android.react.wrapper.core.ndbridge;

import android.text.TextUtils;

import com.nd.android.react.wrapper.NativeContext;
import com.nd.android.react.wrapper.ReactWrapperRuntimeException;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsInstance;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注入JS对象方法帮助类
 */
public class JsMethodInvoker {

    /**
     * Outer key is an injected entry name or an instance id from newInstance, and the inner key is
     * the method name; both kinds of key share one namespace, and a later putAll with the same key
     * replaces the whole inner table.
     */
    private Map<String, Map<String, JsProxyMethod>> mProxyMethodMap = new HashMap<>();
    /**
     * Registered class per entry name, read only by newInstance when it creates instances.
     */
    private Map<String, Class<? extends IJsInstance>> mClassMap = new HashMap<>();

    public JsMethodInvoker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 增加对象方法
     *
     * @param proxyMethodMap 注入对象集合
     */
    public void addJsMethodMap(Map<String, Map<String, JsProxyMethod>> proxyMethodMap) {
        mProxyMethodMap.putAll(proxyMethodMap);
    }

    /**
     * 增加类对象
     *
     * @param classMap 注入类对象集合
     */
    public void addClassMap(Map<String, Class<? extends IJsInstance>> classMap) {
        mClassMap.putAll(classMap);
    }

    /**
     * 函数调用
     *
     * @param entry  对象名
     * @param method 方法名
     * @param param  参数
     * @return 调用执行结果
     */
    public String invoke(NativeContext nativeContext, String entry, String method, String param) {
        JSONObject config = null;

        // A null or empty param leaves config null, so the proxy method gets null as its argument;
        // any other text must parse as a JSON object or the call fails before any lookup.
        if (!TextUtils.isEmpty(param)) {
            try {
                config = new JSONObject(param);
            } catch (JSONException e) {
                e.printStackTrace();
                throw new ReactWrapperRuntimeException("invoke(NativeContext nativeContext, " +
                        "String entry, String method, String param) param is not a JSONObject String");
            }
        }

        // Presence is checked first so an unknown entry or method raises
        // ReactWrapperRuntimeException instead of a NullPointerException.
        if (!mProxyMethodMap.containsKey(entry)) {
            throw new ReactWrapperRuntimeException("You have not injected entry: \"" + entry + "\" already!");
        }

        Map<String, JsProxyMethod> jsMethodMap = mProxyMethodMap.get(entry);
        if (!jsMethodMap.containsKey(method)) {
            throw new ReactWrapperRuntimeException("You have not injected method: \"" + method + "\" already!");
        }

        JsProxyMethod jsProxyMethod = jsMethodMap.get(method);


        // For an asynchronous proxy method this returns null, and the outcome arrives later
        // through nativeContext.
        return jsProxyMethod.invoke(nativeContext, config);
    }

    /**
     * 创建注册对象实例
     *
     * @param instanceId 所创建注册对象实例唯一标识
     * @param entry      类对象注册名
     * @param param      创建实例参数
     * @return 实例的方法集合，类未注册时为null
     */
    public Object newInstance(String instanceId, String entry, String param) {
        // The id is checked against the method-table map, not the class map, so an id equal to an
        // injected entry name or a live instance id is rejected.
        if (mProxyMethodMap.containsKey(instanceId)) {
            throw new IllegalArgumentException("Instance id is conflict! entry name: " + entry);
        }

        Class<? extends IJsInstance> clazz = mClassMap.get(entry);
        Map<String, JsProxyMethod> jsMethodMap = null;

        if (clazz == null) {
            Logger.e(JsMethodInvoker.class, "Can not instance" + entry + "class, It's not inject yet!");
        } else {
            IJsInstance obj = null;
            try {
                //创建对象
                obj = clazz.newInstance();
                // Construction parameters are set only for a non-empty param; text that is not a
                // JSON object aborts with an exception and nothing is stored.
                if (!TextUtils.isEmpty(param)) {
                    JSONObject config = new JSONObject(param);
                    obj.setConstructParam(config);
                }
            } catch (JSONException e) {
                Logger.e(JsMethodInvoker.class, "The param for " + entry +
                        "'s newInstance() is invalid; It must be a JSONObject, but actually not :" + param);
                throw new ReactWrapperRuntimeException("newInstance(String instanceId, " +
                        "String entry, String param) param is not a JSONObject String");
            } catch (InstantiationException e) {
                Logger.e(JsMethodInvoker.class, entry + " newInstance failure, check the class is OK :"
                        + clazz.getName());
                e.printStackTrace();
                obj = null;
            } catch (IllegalAccessException e) {
                Logger.e(JsMethodInvoker.class, entry + " newInstance failure, check the access privilege");
                e.printStackTrace();
                obj = null;
            }

            Logger.d(JsMethodInvoker.class, "Create instance from "
                    + clazz.toString() + ", named " + entry);

            //收集方法信息
            jsMethodMap = BridgeUtil.toJsProxyMethod(obj);
            // Storing under instanceId lets later invoke calls address this object by its id, and
            // removeInjectObject(instanceId) drops it again.
            mProxyMethodMap.put(instanceId, jsMethodMap);
        }

        // Null when the entry has no registered class, and nothing is stored in that case.
        return jsMethodMap;
    }

    /**
     * 清除所有注册对象方法
     */
    public void removeAllInjectObject() {
        mProxyMethodMap.clear();
        mClassMap.clear();
    }

    /**
     * 清除对应注册名的对象方法
     *
     * @param entryName 对象注册名
     */
    public void removeInjectObject(String entryName) {
        // Only the method table goes; a class registered under the same name still lets
        // newInstance create objects, unlike removeAllInjectObject, which clears both maps.
        mProxyMethodMap.remove(entryName);
    }

}
