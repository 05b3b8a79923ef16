/*
 * Keeps the JS modules that components inject, keyed by each module's entry name in insertion
 * order. A later module with the same entry name replaces the earlier one.
 */
package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import com.nd.smartcan.appfactory.businessInterface.Operate.IApfJs;
import com.nd.smartcan.frame.js.IJsModule;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 按入口名保存组件登记的 JS 模块
 */
public class ApfJsImp implements IApfJs {

    private final Map<String, IJsModule> mModules = new LinkedHashMap<>();

    @Override
    public synchronized void injectJsModule(IJsModule module) {
        if (module != null) {
            // A replaced key keeps its original position in the LinkedHashMap, so the order
            // reflects when each entry name first appeared.
            mModules.put(module.getEntryName(), module);
        }
    }

    @Override
    public synchronized List<IJsModule> getJsModules() {
        // Returns a copy, so callers can iterate it without holding this object's lock.
        return new ArrayList<>(mModules.values());
    }
}
