/*
 * Applies the app's chosen language to Android contexts and reports the active language code. The
 * app counts as having set a language whenever AppFactory reports anything other than "default",
 * and only then do the locale methods act, taking the locale from SkinManager. On API 24 and
 * above, getNewContextSinceAPI24 updates the application context's resources in place and also
 * returns a new context built with that locale. getLangCode falls back to the system language when
 * no app language is set.
 */
package com.nd.ele.android.exp.core.common.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.nd.android.skin.loader.SkinManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ConfigUtils;

import java.util.Locale;

public class LanguageUtils {

    private static final String TAG = "LanguageUtils";

    public LanguageUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置多语言, Android N及以上
     */
    public static Context getNewContextSinceAPI24(Context context) {
        // Returns the given context unchanged when no app language is set, when context is null,
        // below API 24, or when SkinManager has no locale.
        boolean isAppSetLanguage = isAppSetLanguage();
        if (isAppSetLanguage) {
            if (context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Locale appLocale = SkinManager.getInstance().getAppLocale();
                if (appLocale != null) {
                    // Updates the application context first so resources reached through it also
                    // use the locale, then builds the returned context from this context's
                    // configuration with the same locale.
                    setApplicationContextLocaleSinceAPI24(context, appLocale);
                    Resources resources = context.getResources();
                    Configuration configuration = resources.getConfiguration();
                    configuration.setLocale(appLocale);
                    context = context.createConfigurationContext(configuration);
                }
            }
        }
        return context;
    }

    /**
     * 设置当前的 Application 里面的语言(适用于API 24及以上)
     * @param context 当前 Activity 的 Context
     */
    public static void setApplicationContextLocaleSinceAPI24(Context context) {
        Locale locale = SkinManager.getInstance().getAppLocale();
        setApplicationContextLocaleSinceAPI24(context, locale);
    }

    /**
     * 设置当前的 Application 里面的语言, 该方法将直接修改ApplicationContext
     * (适用于API 24及以上)
     */
    private static void setApplicationContextLocaleSinceAPI24(Context memContext, Locale appLocale) {
        boolean isAppSetLanguage = isAppSetLanguage();
        if (isAppSetLanguage) {
            if (memContext != null && appLocale != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){

                Context appContext = memContext.getApplicationContext();
                Resources resources = appContext.getResources();
                Configuration configuration = resources.getConfiguration();
                configuration.setLocale(appLocale);
                resources.updateConfiguration(configuration, resources.getDisplayMetrics());
            }
        }
    }

    /**
     * 判断app是否设置语言
     */
    private static boolean isAppSetLanguage() {
        // Any value other than the exact string default, including null, counts as an app-chosen
        // language.
        String appLanguage = AppFactory.instance().getIApfApplication().getAppLanguage();
        return !"default".equals(appLanguage);
    }

    /**
     * 获取语言版本
     */
    public static String getLangCode(){
        String appLanguage = AppFactory.instance().getIApfApplication().getAppLanguage();
        boolean isAppSetLanguage = isAppSetLanguage();
        String nativeLang = "";
        if (isAppSetLanguage) {
            nativeLang = appLanguage;
        }else{
            nativeLang = ConfigUtils.getCurrentSystemLanguage(true);
        }
        Log.d(TAG,  "appLanguage=" + appLanguage +  "; nativeLang=" + nativeLang);
        return nativeLang;

    }
}
