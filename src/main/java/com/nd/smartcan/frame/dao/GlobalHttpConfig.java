/*
 * Keeps a process-wide table of HTTP arguments and copies every change into ClientResource's
 * global arguments. Entries are bound and removed one at a time, or loaded together from a JSON
 * object in the app's assets. Each pair from the file goes through the same bind path.
 */
package com.nd.smartcan.frame.dao;

import android.content.Context;

import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Scanner;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 全局 HTTP 参数：请求地址中的 ${key} 会被替换成这里绑定的值
 */
public final class GlobalHttpConfig {

    private static final String TAG = "GlobalHttpConfig";
    /**
     * 应用 assets 中可选的全局参数文件：一个 JSON 对象，键为参数名
     */
    public static final String CONFIG_ASSET = "maf_global_http_config.json";

    /**
     * A ConcurrentHashMap cannot hold null keys or values, which is why the methods below guard
     * against null.
     */
    private static final Map<String, Object> sArguments = new ConcurrentHashMap<String, Object>();

    private GlobalHttpConfig() {
    }

    public static void bindArgument(String key, Object value) {
        // A null key or value is ignored, so neither registry changes.
        if (key == null || value == null) {
            return;
        }
        sArguments.put(key, value);
        ClientResource.bindGlobalArgument(key, value);
    }

    public static void unBindArgument(String key) {
        if (key == null) {
            return;
        }
        sArguments.remove(key);
        ClientResource.delbindGlobalArgument(key);
    }

    public static Object getArgument(String key) {
        // ConcurrentHashMap.get throws on a null key, so a null key returns null here instead.
        return key == null ? null : sArguments.get(key);
    }

    public static List<String> getKeys() {
        // Returns a copy, so later binds do not change a list the caller already holds.
        return new ArrayList<String>(sArguments.keySet());
    }

    /**
     * 读取 assets 中的全局参数文件（没有时什么也不做）
     */
    public static void loadGlobalConfig() {
        Map<String, Object> map = readAssetJson(AppContextUtils.getContext(), CONFIG_ASSET);
        if (map != null) {
            for (Map.Entry<String, Object> entry : map.entrySet()) {
                // A null value from the file is dropped by the guard in bindArgument.
                bindArgument(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * @return assets 中 JSON 对象文件的内容，文件不存在或不是 JSON 对象时为 null
     */
    public static Map<String, Object> readAssetJson(Context context, String name) {
        if (context == null) {
            return null;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            // The \A delimiter makes the whole stream one token, so next returns the entire file;
            // an empty file yields the empty string.
            Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
            Json2Std json = new Json2Std(scanner.hasNext() ? scanner.next() : "");
            return json.getResultMap();
        } catch (Exception e) {
            // A missing asset or a parse failure is logged at debug level and returns null.
            Logger.d(TAG, name + " not loaded: " + e.getMessage());
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                    // 忽略
                }
            }
        }
    }
}
