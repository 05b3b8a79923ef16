/*
 * A key-value provider that exposes, as JSON, the FunctionInfo cached in TabBudgeController. Every
 * key gets the same answer, and the int, long and float getters always return null.
 */
package com.nd.pbl.pblcomponent.base.provider;

import com.nd.pbl.pblcomponent.base.badge.TabBudgeController;
import com.nd.pbl.pblcomponent.home.domain.FunctionInfo;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.commons.util.language.JsonUtils;

import java.util.Collections;
import java.util.List;

/**
 * 数据提供者 com.nd.pbl.pblcomponent:function：当前用户“我”页的功能（最近一次加载的，JSON：items、layout_info）
 */
public class FunctionProvider extends KvDataProviderBase {

    @Override
    public String getProviderName() {
        return "com.nd.pbl.pblcomponent:function";
    }

    @Override
    public List<String> getProviderFilter() {
        return Collections.emptyList();
    }

    @Override
    public String getString(String key) {
        // A missing controller or an empty cache gives null. No load is started here, so callers
        // see null until the functions have been cached elsewhere.
        TabBudgeController controller = TabBudgeController.instance();
        FunctionInfo info = controller == null ? null : controller.getFunctionInfoFromCache();
        return info == null ? null : JsonUtils.obj2json(info);
    }

    @Override
    public Integer getInt(String key) {
        return null;
    }

    @Override
    public Long getLong(String key) {
        return null;
    }

    @Override
    public Float getFloat(String key) {
        return null;
    }
}
