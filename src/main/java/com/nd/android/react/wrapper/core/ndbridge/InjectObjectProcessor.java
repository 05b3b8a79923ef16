/*
 * Turns queued `IJsModule` objects into per-entry-name method tables and a matching JSON
 * description for JS. `process()` drains the pending list and parses each module's entry name
 * through `parseEntryName`. A name already owned by any earlier module is dropped and logged.
 * Surviving names share the module's `JsProxyMethod` map from `BridgeUtil.toJsProxyMethod`. The
 * JSON is then built from that table, marking each method "sync" or "async" from `isSync()`.
 */
package com.nd.android.react.wrapper.core.ndbridge;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class InjectObjectProcessor extends Processor {
    /**
     * 待注入的对象
     */
    private List<IJsModule> mPendingJsModuleList = new ArrayList<>();
    /**
     * 入口名称映射注入模块的表，便于检查备名冲突
     */
    private Map<String, IJsModule> injectedModuleNameMap = new HashMap<>();

    public void addPendingJsModule(IJsModule jsModule) {
        mPendingJsModuleList.add(jsModule);
    }

    /**
     * 处理后将返回 out: proxyMethodTable 和 out: moduleTable {@link JSONObject}对象
     */
    public ProcessResult process() {
        ProcessResult result = new ProcessResult();
        // The pending list is cleared after each call, so only modules added since the last call are processed.
        Map<String, Map<String, JsProxyMethod>> proxyMethodTable = getProxyMethodTable(mPendingJsModuleList);
        mPendingJsModuleList.clear();
        result.proxyMethodTable = proxyMethodTable;
        try {
            result.moduleTable = getModuleTable(proxyMethodTable);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * out: jsMethodMap: 表结构为
     * {
     * moduleEntryName:{
     * methodName:{
     * type:'isSync',
     * method:method
     * }
     * }
     * }
     * 过滤出@JsMethod注解的方法，并且提取其属性
     *
     * @param jsModulesList 未处理的JsModule
     * @return 入口名称到代理方法表的映射
     */
    private Map<String, Map<String, JsProxyMethod>> getProxyMethodTable(List<IJsModule> jsModulesList) {
        // Returns only this batch's names. Names already claimed, including those claimed earlier
        // in the same batch, were logged and dropped in the clash branch.
        Map<String, Map<String, JsProxyMethod>> proxyMethodTable = new HashMap<>();

        if (mPendingJsModuleList == null) {
            return proxyMethodTable;
        }

        for (IJsModule jsModule : jsModulesList) {
            String irregularEntryName = jsModule.getEntryName();
            // One entry-name string may yield several names, and each is checked for clashes on
            // its own.
            List<String> entryNames = parseEntryName(irregularEntryName);
            Iterator<String> iterator = entryNames.iterator();
            while (iterator.hasNext()) {
                String entryName = iterator.next();

                // A clashing name is removed from this module's list and the clash logged; the name
                // stays bound to its first owner.
                if (injectedModuleNameMap.containsKey(entryName)) {
                    iterator.remove();
                    String conflictClass = injectedModuleNameMap.get(entryName).getClass().getName();
                    Logger.e(Processor.class, "注入对象的名字： " + entryName + " 重复了, 分别来自" + conflictClass + "和" + jsModule.getClass().getName());
                } else {
                    injectedModuleNameMap.put(entryName, jsModule);
                }
            }

            // A module whose names all clashed, or whose name parsed to nothing, is skipped and
            // its methods are never converted.
            if (entryNames.size() == 0) {
                continue;
            }

            // One method map is shared by every surviving name of this module.
            Map<String, JsProxyMethod> jsMethodMap = BridgeUtil.toJsProxyMethod(jsModule);

            // When the conversion gives null, the names stay claimed in `injectedModuleNameMap`
            // but nothing is published under them.
            if (jsMethodMap != null) {
                for (String entryName : entryNames) {
                    proxyMethodTable.put(entryName, jsMethodMap);
                }
            }
        }
        return proxyMethodTable;
    }

    /**
     * out: moduleTable: JSONObject
     * {
     * moduleName:{
     * methodName:{
     * type:'sync' | 'async'
     * }
     * }
     * }
     *
     * @param proxyMethodTable
     * @return
     * @throws JSONException
     */
    private JSONObject getModuleTable(Map<String, Map<String, JsProxyMethod>> proxyMethodTable) throws JSONException {
        // Mirrors `proxyMethodTable`. Example: entry "m" with method "go" where `isSync()` is
        // false gives `{"m":{"go":{"type":"async"}}}`.
        JSONObject jsonModule = new JSONObject();
        Iterator<String> it = proxyMethodTable.keySet().iterator();

        while (it.hasNext()) {
            String entry = it.next();
            JSONObject jsonMethod = new JSONObject();
            Map<String, JsProxyMethod> methods = proxyMethodTable.get(entry);
            Iterator<String> it2 = methods.keySet().iterator();
            while (it2.hasNext()) {
                JSONObject jsonMethodProperty = new JSONObject();
                String methodName = it2.next();
                jsonMethodProperty.put("type", methods.get(methodName).isSync() ? "sync" : "async");
                jsonMethod.put(methodName, jsonMethodProperty);
            }
            jsonModule.put(entry, jsonMethod);
        }

        return jsonModule;
    }

    /**
     * `moduleTable` stays null when building the JSON threw, while `proxyMethodTable` is always
     * set.
     */
    public static class ProcessResult {
        Map<String, Map<String, JsProxyMethod>> proxyMethodTable;
        JSONObject moduleTable;

        public ProcessResult() {
        }

        public JSONObject getModuleTable() {
            return moduleTable;
        }

        public Map<String, Map<String, JsProxyMethod>> getProxyMethodTable() {
            return proxyMethodTable;
        }
    }
}
