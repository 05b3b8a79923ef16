/*
 * Turns queued `IJsInstance` classes into a name-to-class map and a JSON table describing their
 * JS-callable methods. Classes are queued with an explicit name string or through their `@JsClass`
 * name. `process()` drains the queue and splits each name string through `parseEntryName`. Names
 * already taken by an earlier batch are logged and dropped, and the survivors are recorded so
 * later batches see them. The JSON lists each `@JsMethod` public method as "sync" or "async".
 */
package com.nd.android.react.wrapper.core.ndbridge;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.annotation.JsClass;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InjectClassProcessor extends Processor {
    /**
     * 保存所有注入类
     */
    private HashMap<String, Class<? extends IJsInstance>> mJsClassMap = new HashMap<>();
    /**
     * 待处理的类
     */
    private Map<String, Class<? extends IJsInstance>> mPendingJsClass = new HashMap<>();

    /**
     * 处理待注入的类
     *
     * @return 解析后的注入类（去重后的）
     */
    public ProcessResult process() {
        // The field is created at construction and never set to null, so this branch does not
        // return null in the shown code.
        if (mPendingJsClass == null) {
            return null;
        }
        ProcessResult result = new ProcessResult();

        result.jsClassMap = deduplicateEntryName(mPendingJsClass);
        try {
            result.moduleTable = getModuleTable(result.jsClassMap);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Cleared after processing, so the next call only sees classes queued after this one.
        mPendingJsClass.clear();

        return result;
    }

    /**
     * `comboName` is split by `parseEntryName`, so one class can end up under several entry names.
     */
    public void addPendingJsClass(String comboName, Class<? extends IJsInstance> injectClass) {
        mPendingJsClass.put(comboName, injectClass);
    }

    public void addPendingJsClass(Class<? extends IJsInstance> jsClass) {
        JsClass jsClassAnnotation = jsClass.getAnnotation(JsClass.class);
        if (jsClassAnnotation != null && jsClassAnnotation.name() != null) {
            mPendingJsClass.put(jsClassAnnotation.name(), jsClass);
        }
    }

    /**
     * 名字去重并且加载原始处理后的Class
     *
     * @param srcInjectClassMap 原始待处理处的类
     * @return 处理后的类
     */
    private Map<String, Class<? extends IJsInstance>> deduplicateEntryName(Map<String, Class<? extends IJsInstance>> srcInjectClassMap) {
        // Builds the map for this batch only. Each parsed name is checked against `mJsClassMap`
        // from earlier batches, not against this batch's map, so within one batch a later `put` of
        // the same name replaces the earlier class.
        HashMap<String, Class<? extends IJsInstance>> jsClassMap = new HashMap<>();

        if (srcInjectClassMap == null) {
            return jsClassMap;
        }

        Iterator<Map.Entry<String, Class<? extends IJsInstance>>> it = srcInjectClassMap.entrySet().iterator();
        // 对原Map进行过滤，防范入口名称重复的对象
        while (it.hasNext()) {
            Map.Entry<String, Class<? extends IJsInstance>> entryObj = it.next();
            String irregularEntryNames = entryObj.getKey();
            List<String> entryNames = parseEntryName(irregularEntryNames);
            for (String entryName : entryNames) {
                if (mJsClassMap.containsKey(entryName)) {
                    String conflictClass = mJsClassMap.get(entryName).getName();
                    Logger.e(Processor.class, "注入类对象的名字： " + entryName + " 重复了, 分别来自" + conflictClass + "和" + entryObj.getValue().getName());
                } else {
                    jsClassMap.put(entryName, entryObj.getValue());
                }
            }
        }
        // Registered after the loop, so this batch's names are only checked against batches that
        // come later.
        mJsClassMap.putAll(jsClassMap);

        return jsClassMap;
    }

    /**
     * 提取out: moduleTable的JSONObject对象
     * 格式:{
     * moduleName: {
     * methodName:{
     * type: 'sync' | 'async'
     * }
     * }
     * <p>
     * }
     *
     * @param jsClassMap 过滤后的模块对象
     * @return {@link JSONObject}
     * @throws JSONException
     */
    private JSONObject getModuleTable(Map<String, Class<? extends IJsInstance>> jsClassMap) throws JSONException {
        // `getMethods()` covers public methods, inherited ones included, and only those with
        // `@JsMethod` are listed. Overloads share a name, so the last one seen sets the type.
        // Example: a class under "cls" with `@JsMethod(sync = true) foo` gives
        // `{"cls":{"foo":{"type":"sync"}}}`.
        Iterator<Map.Entry<String, Class<? extends IJsInstance>>> it = jsClassMap.entrySet().iterator();
        JSONObject jsonModule = new JSONObject();
        while (it.hasNext()) {
            Map.Entry<String, Class<? extends IJsInstance>> entryObj = it.next();
            Class jsClass = entryObj.getValue();
            Method[] methods = jsClass.getMethods();
            JSONObject jsonMethod = new JSONObject();
            for (int i = 0; i < methods.length; i++) {
                Method m = methods[i];
                Annotation annotation = m.getAnnotation(JsMethod.class);
                if (annotation == null) {
                    continue;
                }
                JSONObject jsonMethodProperty = new JSONObject();
                jsonMethodProperty.put("type", ((JsMethod) annotation).sync() ? "sync" : "async");
                jsonMethod.put(m.getName(), jsonMethodProperty);
            }
            jsonModule.put(entryObj.getKey(), jsonMethod);
        }

        return jsonModule;
    }

    /**
     * `moduleTable` stays null when building the JSON threw, while `jsClassMap` is still filled.
     */
    public static class ProcessResult {
        Map<String, Class<? extends IJsInstance>> jsClassMap;
        JSONObject moduleTable;

        public ProcessResult() {
        }

        public JSONObject getModuleTable() {
            return moduleTable;
        }

        public Map<String, Class<? extends IJsInstance>> getJsClassMap() {
            return jsClassMap;
        }
    }
}
