/*
 * Process-wide singleton holding JS modules keyed by entry name and WebView menus keyed by menu
 * id, both kept in insertion order and guarded by the instance lock. Two default modules are
 * registered at construction and again after destroy, so they survive a reset. injectTo pushes
 * every module into a page's bridge, unwrapping AdapterJsModule to its target, then adds two jssdk
 * entries as classes rather than instances. getRegisteredJsClass reports those same two entries by
 * class name.
 */
package com.nd.smartcan.appfactory.script.common;

import com.nd.sdp.smartcan.appfactoryjssdk.js.BizContextJsInterface;
import com.nd.sdp.smartcan.appfactoryjssdk.js.CacheDaoJsHandler;
import com.nd.sdp.smartcan.appfactoryjssdk.js.DeviceIdJsModule;
import com.nd.sdp.smartcan.appfactoryjssdk.js.ResourceJsModule;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.webview.webinterface.IBridge;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局注册的 JS 模块和 WebView 菜单；每个 H5 页面创建时把它们注入页面的 bridge。
 * 框架自带的 jssdk（sdp.fp、sdp.resource、sdp.cacheDao、sdp.BizContext）始终可用。
 */
public final class JsBridgeManager {

    private static final String TAG = "JsBridgeManager";
    /**
     * Volatile so that, with double-checked locking, another thread never sees a partly built
     * instance.
     */
    private static volatile JsBridgeManager sInstance;

    private final Map<String, IJsModule> mModules = new LinkedHashMap<String, IJsModule>();
    private final Map<String, MenuBean> mMenus = new LinkedHashMap<String, MenuBean>();

    private JsBridgeManager() {
        registerDefaults();
    }

    public static JsBridgeManager getInstance() {
        // The unlocked check avoids synchronising on every call once the instance exists; the
        // second check inside the lock stops two threads from each creating one.
        if (sInstance == null) {
            synchronized (JsBridgeManager.class) {
                if (sInstance == null) {
                    sInstance = new JsBridgeManager();
                }
            }
        }
        return sInstance;
    }

    private void registerDefaults() {
        registerJsBirdge(new DeviceIdJsModule());
        registerJsBirdge(new ResourceJsModule());
    }

    /**
     * 同名模块后注册的覆盖先注册的
     */
    public synchronized void registerJsBirdge(IJsModule module) {
        if (module == null || module.getEntryName() == null) {
            Logger.w(TAG, "registerJsBirdge: module or entry name is null");
            return;
        }
        // A module whose entry name is already present replaces the earlier one but keeps the
        // first registration's position in iteration and injection order.
        mModules.put(module.getEntryName(), module);
    }

    /**
     * @return 注册的全部模块（新列表）
     */
    public synchronized List<IJsModule> getJsBridge() {
        // Returned as a copy so callers can iterate without holding the lock.
        return new ArrayList<IJsModule>(mModules.values());
    }

    /**
     * @return 框架自带的 jssdk 实例类：JS 类名 -> 类名
     */
    public synchronized Map<String, String> getRegisteredJsClass() {
        Map<String, String> classes = new LinkedHashMap<String, String>();
        classes.put(CacheDaoJsHandler.MODULE_NAME, CacheDaoJsHandler.class.getName());
        classes.put(BizContextJsInterface.MODULE_NAME, BizContextJsInterface.class.getName());
        return classes;
    }

    public synchronized void regiestMenu(MenuBean menu) {
        // Menus without an id are ignored; a later menu with the same id replaces the earlier one
        // in place.
        if (menu != null && menu.getMenuId() != null) {
            mMenus.put(menu.getMenuId(), menu);
        }
    }

    public synchronized List<MenuBean> getMenus() {
        return new ArrayList<MenuBean>(mMenus.values());
    }

    /**
     * 把全部模块和 jssdk 实例类注入页面的 bridge
     */
    public synchronized void injectTo(IBridge bridge) {
        if (bridge == null) {
            return;
        }
        for (IJsModule module : mModules.values()) {
            Object target = module instanceof AdapterJsModule ? ((AdapterJsModule) module).getTarget() : module;
            bridge.injectToJs(module.getEntryName(), target);
        }
        bridge.injectToJs(CacheDaoJsHandler.MODULE_NAME, CacheDaoJsHandler.class);
        bridge.injectToJs(BizContextJsInterface.MODULE_NAME, BizContextJsInterface.class);
    }

    /**
     * 清除组件注册的模块和菜单（框架自带的模块保留）
     */
    public synchronized void destroy() {
        mModules.clear();
        mMenus.clear();
        registerDefaults();
    }
}
