/*
 * Static entry points that forward configuration maps to the ConfigManager held by AppFactory.
 * Each public method first looks the manager up through manager(caller, what). When the manager is
 * null, the call is logged and dropped, and nothing is kept for a later initialisation. The caller
 * class only labels that warning and is otherwise unused.
 */
package com.nd.smartcan.appfactory.Config;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBean;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * 让框架之外的模块（如轻应用更新）向 ConfigManager 追加配置；已有的配置项不被覆盖
 */
public final class ConfigHelper {
    private static final String TAG = "ConfigHelper";

    private ConfigHelper() {
    }

    /**
     * The manager is looked up again on every call rather than cached, so it is found as soon as
     * AppFactory provides one. A null caller is logged as null.
     */
    private static ConfigManager manager(Class<?> caller, String what) {
        ConfigManager manager = AppFactory.instance().getConfigManagerImp();
        if (manager == null) {
            Logger.w(TAG, what + " from " + (caller == null ? null : caller.getSimpleName()) + ": AppFactory is not initialised");
        }
        return manager;
    }

    public static void addServiceMap(Class<?> caller, Map<String, Map<String, Object>> serviceMap) {
        ConfigManager manager = manager(caller, "addServiceMap");
        if (manager != null) {
            manager.addServiceMap(serviceMap);
        }
    }

    /**
     * @param type ConfigManager.ONLINE 或 ConfigManager.LOCAL
     */
    public static void setMapData(Class<?> caller, Map<String, Map<String, Object>> serviceMap,
                                  Map<String, AnnounceJsonBean> hostMap, int type) {
        // The type value is passed through unchanged; this class does not check it.
        ConfigManager manager = manager(caller, "setMapData");
        if (manager != null) {
            manager.setMapData(serviceMap, hostMap, type);
        }
    }

    public static void initAnnounceDb(Class<?> caller, Map<String, AnnounceJsonBean> localHostMap) {
        ConfigManager manager = manager(caller, "initAnnounceDb");
        if (manager != null) {
            manager.initAnnounceDbAsync(localHostMap);
        }
    }

    public static void addDataSourceConfig(Class<?> caller, Map<String, Map<String, Object>> dataSourceMap) {
        ConfigManager manager = manager(caller, "addDataSourceConfig");
        if (manager != null) {
            manager.addDataSourceMap(dataSourceMap);
        }
    }

    public static void addPageAttributesConfig(Class<?> caller, Map<String, Object> pageAttributesMap) {
        ConfigManager manager = manager(caller, "addPageAttributesConfig");
        if (manager != null) {
            manager.addPageAttributesMap(pageAttributesMap);
        }
    }
}
