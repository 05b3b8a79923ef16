/*
 * Keeps one shared lookup that turns language type codes into display names and drawable icon ids
 * for a settings screen. The constructor copies the app's supported-language keys into a map, and
 * that map is used only to check whether the configured default language is supported. Name and
 * icon lookups lower-case the type, replace '-' with '_' and resolve a resource by name at
 * runtime. The type "default" is routed to fixed default resources instead.
 */
package com.elnerel.nd.social.settingui;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ConfigUtils;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

public class SettingLanguageHelper {

    private Context context;
    private HashMap<String, String> languageNames;

    /**
     * Holder idiom: the instance is built on the first getInstance call, and the JVM's class
     * initialisation makes that creation happen once.
     */
    private static class InstanceHolder {
        public static final SettingLanguageHelper instance = new SettingLanguageHelper();

        static {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static SettingLanguageHelper getInstance() {
        return InstanceHolder.instance;
    }

    private SettingLanguageHelper() {
        languageNames = new HashMap<>();
        // Context and supported languages are read once, here. A null language object leaves the
        // map empty, so isSupportedLanguage then returns false for every type.
        context = AppFactory.instance().getApplicationContext();
        JSONObject languages = AppFactory.instance().getAppSupportedLanguages();
        if (languages != null) {
            for (Iterator<String> iterator = languages.keys(); iterator.hasNext(); ) {
                String key = iterator.next();
                // Only the keys are consulted later, by isSupportedLanguage; the values are stored
                // as strings but never read in this class.
                String value = languages.optString(key);
                languageNames.put(key, value);
            }
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取语言名称
     *
     * @param type 语言类型
     * @return 语言名称
     */
    public String getLanguageName(String type) {
        String name = null;
        // Returns null for a null or empty type, and for any type with no matching string
        // resource.
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("default")) {
                name = getDefaultTranslation();
            } else {
                try {
                    // Example: "zh-CN" becomes "zh_cn", so the resource looked up is
                    // setting_lang_translate_zh_cn.
                    String t = type.toLowerCase().replace("-", "_");
                    // getIdentifier returns 0 when no such resource exists, and getString then
                    // throws. The catch leaves name null.
                    name = context.getResources().getString(
                            context.getResources().getIdentifier("setting_lang_translate_" + t, "string", context.getPackageName()));
                } catch (Exception ignored) {
                }
            }
        }
        return name;
    }

    /**
     * 获取语言图标资源ID
     *
     * @param type 语言类型
     * @return 资源ID
     */
    public int getLanguageIconResId(String type) {
        // 0 is returned for an empty type or when no drawable matches, because getIdentifier
        // returns 0 in that case.
        int id = 0;
        if (!TextUtils.isEmpty(type)) {
            if (type.equals("default")) {
                id = getDefaultIconResId();
            } else {
                try {
                    String t = type.toLowerCase().replace("-", "_");
                    id = context.getResources().getIdentifier("setting_language_icon_" + t, "drawable", context.getPackageName());
                } catch (Exception ignored) {
                }
            }
        }
        return id;
    }

    /**
     * 默认的语言描述，用于在程序的设置中显示。
     */
    public String getDefaultDescription() {
        return context.getResources().getString(R.string.setting_lang_description_default);
    }

    /**
     * 用于展示的默认语言的名称，即默认语言是什么名字。
     */
    public String getDefaultTranslation() {
        return context.getResources().getString(R.string.setting_lang_translate_default);
    }

    /**
     * 默认语言使用的图标，通用一般是默认语言是什么语言，就展示是什么语言的图标。
     */
    public int getDefaultIconResId() {
        // When the configured default language is missing from the supported map, the English icon
        // is used instead.
        String type = getDefaultLanguageType();
        if (!isSupportedLanguage(type)) {
            type = "en";
        }
        return getLanguageIconResId(type);
    }

    /**
     * 当前默认的语言类型。
     */
    private String getDefaultLanguageType() {
        return ConfigUtils.getEnableLanguageName("default");
    }

    /**
     * 当前默认语言是否为应用支持的语言
     */
    private boolean isSupportedLanguage(String name) {
        return !TextUtils.isEmpty(name) && languageNames.containsKey(name);
    }

}
