/*
 * Static helpers for configuration and language. They check the debug flag, parse a pages JSON
 * file through JsonFileUtils, and map language names to display names from AppFactory's
 * language_list. They also switch a Context's resource locale and read the system or app language
 * name.
 */
package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 应用配置（/app/app.json）中的语言信息
 */
public final class ConfigUtils {

    private ConfigUtils() {
    }

    /**
     * 应用不可调试（发布版）时为 true
     */
    public static boolean isRelease(Context context) {
        // Any build whose ApplicationInfo lacks FLAG_DEBUGGABLE counts as release.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }

    /**
     * pages.json（isAsset 时为 assets 中的路径）：页面 id -> 页面配置，读不到时为 null
     */
    public static Map<String, Object> parseAllConfig(Context context, String path, boolean isAsset) {
        Object json = JsonFileUtils.parseJson(context, path, isAsset);
        // Any parsed value that is not a Map, such as a list or null, gives null.
        return json instanceof Map ? (Map<String, Object>) json : null;
    }

    /**
     * 语言名 -> 显示名（取自 language_list），不在列表中的名字不出现在结果中
     */
    public static Map<String, Object> getDisplays(List<String> languageNames) {
        Map<String, Object> result = new LinkedHashMap<String, Object>();
        Object list = AppFactory.instance().getEnvironmentObject("language_list");
        if (languageNames == null || !(list instanceof List)) {
            return result;
        }
        // Looping over the requested names keeps their order in the LinkedHashMap, e.g. [en,
        // zh-CN] gives {en=..., zh-CN=...}; a name listed twice in language_list gets the later
        // display.
        for (String name : languageNames) {
            for (Object item : (List) list) {
                if (item instanceof Map && name != null && name.equals(((Map) item).get("name"))) {
                    result.put(name, ((Map) item).get("display"));
                }
            }
        }
        return result;
    }

    /**
     * 把 context 的资源配置切到语言 language（如 "zh-CN"）；语言为空时不变
     */
    public static void updateResConfig(Context context, String language) {
        if (context == null || language == null || language.isEmpty()) {
            return;
        }
        android.content.res.Resources resources = context.getResources();
        android.content.res.Configuration configuration = resources.getConfiguration();
        // Underscores become dashes so zh_CN is read as the tag zh-CN; updateConfiguration changes
        // these Resources in place.
        configuration.setLocale(Locale.forLanguageTag(language.replace('_', '-')));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    /**
     * 应用启用的语言类型："default" 为应用当前的语言类型，其它名称没有
     */
    public static String getEnableLanguageName(String name) {
        return "default".equals(name) ? com.nd.smartcan.appfactory.AppFactory.instance().getAppLanguageType() : null;
    }

    /**
     * 系统语言，如 "zh"；withCountry 为 true 且有国家时带上国家，如 "zh-CN"
     */
    public static String getCurrentSystemLanguage(boolean withCountry) {
        Locale locale = Locale.getDefault();
        String country = locale.getCountry();
        // An empty country falls back to the bare language, e.g. zh rather than zh-.
        return withCountry && country != null && !country.isEmpty()
                ? locale.getLanguage() + "-" + country : locale.getLanguage();
    }
}
