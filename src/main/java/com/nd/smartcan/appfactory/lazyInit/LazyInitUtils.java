/*
 * Resolves a component id to its component through AppFactory. It returns null for an empty id or
 * while AppFactory is not yet initialised, and maps the id through
 * ComponentEntry.getRealComponentId before the lookup. startComponentInit runs the same lookup and
 * discards the result.
 */
package com.nd.smartcan.appfactory.lazyInit;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.component.LazyComponentBase;

/**
 * 用到组件（它的配置、数据、页面）前确保它已创建并初始化
 */
public final class LazyInitUtils {

    private LazyInitUtils() {
    }

    /**
     * @return 组件，没有该组件（未列出或类不在构建中）时为 null
     */
    public static LazyComponentBase initLazyComponentBase(String componentId) {
        if (TextUtils.isEmpty(componentId) || !AppFactory.instance().isInited()) {
            return null;
        }
        return AppFactory.instance().getLazyComponentBase(ComponentEntry.getRealComponentId(componentId));
    }

    /**
     * 打开组件页面前按需创建并初始化组件
     */
    public static void startComponentInit(String componentId) {
        initLazyComponentBase(componentId);
    }
}
