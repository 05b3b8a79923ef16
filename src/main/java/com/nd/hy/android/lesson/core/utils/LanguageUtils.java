/*
 * Applies the app-configured locale to contexts on Android API 24 and later, and reports the
 * language code in use. A language counts as configured whenever the app language is anything but
 * "default"; otherwise contexts are left alone and the system language is reported.
 * getNewContextSinceAPI24 first updates the application context's resources, then returns a new
 * configuration context for the given one, so both use the locale taken from SkinManager.
 */
package com.nd.hy.android.lesson.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.nd.android.skin.loader.SkinManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ConfigUtils;

import java.util.Locale;

public class LanguageUtils {
    private static final String TAG = "LanguageUtils";

    /**
     * 处理获取国际化语言后,使用Application context getResourceContext(Context context)执行后，无法正确获取语言的问题
     */
    public static Context getNewContextSinceAPI24(Context context) {
        // 当在开发配置项中设置了语言时才需要处理，否则保持与原有的逻辑一样
        if (isAppSetLanguage() && context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 更新 context, 确保 context 拥有当前设置的所有语言信息
            Locale locale = SkinManager.getInstance().getAppLocale();
            // With no app locale, the original context is returned unchanged.
            if(locale != null) {
                // 更新 Application Context
                setApplicationContextLocaleSinceAPI24(context, locale);
                Resources resources = context.getResources();
                Configuration config = resources.getConfiguration();
                config.setLocale(locale);
                // createConfigurationContext returns a new context, and the caller must use the
                // returned value.
                context = context.createConfigurationContext(config);
            }
        }
        return context;
    }

    /**
     * 由于 APP 配置语言改变时，Application 的语言并未改变，为了保证 ViewGroup 跟 View 的getResourceContext(context)可以获取最新的语言信息，需要给 Application 更新配置
     */
    public static void setApplicationContextLocaleSinceAPI24(Context base) {
        // Reads the current app locale itself; the private overload does nothing when that locale
        // is null, no language is configured or the API level is below 24.
        setApplicationContextLocaleSinceAPI24(base, SkinManager.getInstance().getAppLocale());
    }


    private static void setApplicationContextLocaleSinceAPI24(Context base, Locale locale) {
        if (isAppSetLanguage()) {
            // 由于 APP 配置语言改变时，Application 的语言并未改变，为了保证 ViewGroup 跟 View 的 getResourceContext(context) 可以获取最新的语言信息，
            // 需要给 Application 更新配置
            if (base != null && locale != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Context appContext = base.getApplicationContext();
                Resources resources = appContext.getResources();
                Configuration config = resources.getConfiguration();
                config.setLocale(locale);
                // Updates the application Resources object in place, so later lookups through the
                // application context use this locale.
                resources.updateConfiguration(config, resources.getDisplayMetrics());
            }
        }
    }

    /**
     * 是否设置了语言
     */
    private static boolean isAppSetLanguage() {
        String appLanguage = AppFactory.instance().getIApfApplication().getAppLanguage();
        // Any value other than "default", including null, counts as a configured language.
        return !"default".equals(appLanguage);
    }


    /**
     * 从配置中获取语言编码
     * @return 语言编码
     */
    public static String getLangCode() {
        String appLanguage = AppFactory.instance().getIApfApplication().getAppLanguage();
        String nativeLang = null;
        if(isAppSetLanguage()) {
            // The configured app language string is returned as it is.
            nativeLang = appLanguage;
        } else {
            // 常规的获取当前语言
            nativeLang = ConfigUtils.getCurrentSystemLanguage(true);
        }
        Log.d(TAG, "appLanguage=" + appLanguage + "; nativeLang=" + nativeLang);
        return nativeLang;
    }

}
