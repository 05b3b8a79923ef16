/*
 * Applies the language chosen inside the app, when there is one, to Android contexts and supplies
 * the language code that requests use. A language counts as set whenever AppFactory reports
 * anything other than "default". Without one, the context methods return early and getLangCode
 * falls back to the system language. On API 24 and above, the locale from SkinManager is written
 * both into the application context's resources and into a new configuration context that is
 * returned to the caller.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.nd.android.skin.loader.SkinManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ConfigUtils;

import java.util.Locale;

/**
 * 国际化处理.
 */
public class LanguageUtils {
    private static final String TAG = "LanguageUtils";

    public LanguageUtils() {

    }

    /**
     * API 24 及以上时，按应用设置的语言返回新的 context.
     */
    @Nullable
    public static Context getNewContextSinceAPI24(@Nullable Context context) {
        if (!isAppSetLanguage()) {
            return context;
        }
        // The locale work runs only on API 24 (N) and above. On older versions, for a null
        // context, or when SkinManager has no locale, the context passed in is returned unchanged.
        if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale appLocale = SkinManager.getInstance().getAppLocale();
            if (appLocale != null) {
                setApplicationContextLocaleSinceAPI24(context, appLocale);

                // 更改语言配置，返回更改后的context
                Resources resources = context.getResources();
                Configuration configuration = resources.getConfiguration();
                configuration.setLocale(appLocale);
                // createConfigurationContext builds a new context instead of changing this one, so
                // callers must use the returned value to see the app locale.
                context = context.createConfigurationContext(configuration);
            }
        }
        return context;
    }


    /**
     * API 24 及以上时，按应用设置的语言更新 application context 的语言配置.
     */
    public static void setApplicationContextLocaleSinceAPI24(@NonNull Context context) {
        setApplicationContextLocaleSinceAPI24(context, SkinManager.getInstance().getAppLocale());
    }

    /**
     * API 24 及以上时，用指定语言更新 application context 的语言配置.
     */
    private static void setApplicationContextLocaleSinceAPI24(@NonNull Context context,
            @Nullable  Locale locale) {
        if (!isAppSetLanguage()) {
            return;
        }
        // A null locale makes this a no-op, which is what the public overload does when
        // SkinManager has no app locale.
        if (context != null && locale != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Context contextNew = context.getApplicationContext();
            Resources resources = contextNew.getResources();

            // 更改application context的语言配置
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            // updateConfiguration changes the application resources in place, so strings loaded
            // later through the application context also follow the app locale.
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * 判断是否设置了语言..
     */
    private static boolean isAppSetLanguage() {
        String language = AppFactory.instance().getIApfApplication().getAppLanguage();
        return !("default".equals(language));
    }

    /**
     * 获取接口需要的语言代码.
     */
    public static String getLangCode() {
        String appLanguage = AppFactory.instance().getIApfApplication().getAppLanguage();
        String nativeLang;
        // When a language is chosen in the app, its code is returned as is. Otherwise ConfigUtils
        // supplies the current system language.
        if (isAppSetLanguage()) {
            nativeLang = appLanguage;
        } else {
            nativeLang = ConfigUtils.getCurrentSystemLanguage(true);
        }

        Log.d(TAG, "appLanguage=" + appLanguage + "; nativeLang=" + nativeLang);
        return nativeLang;
    }
}
