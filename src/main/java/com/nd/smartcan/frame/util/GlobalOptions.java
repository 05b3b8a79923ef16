/*
 * Loads optional framework options from a JSON asset into a static concurrent map and serves them
 * as strings.
 */
package com.nd.smartcan.frame.util;

import com.nd.smartcan.frame.dao.GlobalHttpConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 框架全局选项（如 enable_dns_converter），来自 assets 中可选的选项文件
 */
public final class GlobalOptions {

    /**
     * 应用 assets 中可选的选项文件：一个 JSON 对象
     */
    public static final String CONFIG_ASSET = "maf_global_options.json";

    /**
     * ConcurrentHashMap does not accept null values, which is why null entries are skipped while
     * loading.
     */
    private static final Map<String, String> sOptions = new ConcurrentHashMap<String, String>();

    private GlobalOptions() {
    }

    public static void loadGlobalConfig() {
        // If readAssetJson returns null, nothing changes. Values become strings through toString,
        // so 1 reads back as "1" and true as "true". Reloading overwrites keys but never removes
        // any.
        Map<String, Object> map = GlobalHttpConfig.readAssetJson(AppContextUtils.getContext(), CONFIG_ASSET);
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                if (entry.getValue() != null) {
                    sOptions.put(entry.getKey(), entry.getValue().toString());
                }
            }
        }
    }

    /**
     * @return 选项值，没有时为 null
     */
    public static String getConfig(String key) {
        return key == null ? null : sOptions.get(key);
    }
}
