/*
 * Applies the in-app language chosen through AppFactory to Android resources on API 24 and above,
 * using the locale from SkinManager, and reports the active language code. When the app language
 * is "default", the system language is used instead and the context methods leave resources
 * untouched. getNewContextSinceAPI24 updates the application context's resources first and then
 * returns a configuration context for the given one.
 */
package com.nd.hy.android.platform.course.core.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.util.Log;

import com.nd.android.skin.loader.SkinManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.utils.ConfigUtils;

import java.util.Locale;

/**
 * Description 多语言切换
 */
public class LanguageUtils {
    
    private static final String TAG = "LanguageUtils";
    
    /**
     * 是否应用内设置的语言
     * @return
     */
    private static boolean isAppSetLanguage() {
        String appLanguage = AppFactory.instance().getIApfApplication().getAppLanguage();
        // Any value other than default, including null, counts as an app-set language.
        return !"default".equals(appLanguage);
    }
    
    /**
     * AppFactory方式设置语言包, appLanguage图片及字符串 可用
     * @param context 上下文
     * @return 判断是否设置应用内语言, 然后进行后续处理
     */
    public static Context getNewContextSinceAPI24(Context context) {
        if (isAppSetLanguage() && context != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Locale mSkinLocale = SkinManager.getInstance().getAppLocale();
            if (mSkinLocale != null) {
                // The application resources are updated too, so code holding the application
                // context sees the same locale as the returned context.
                setApplicationContextLocaleSinceAPI24(context, mSkinLocale);
                Resources resources = context.getResources();
                Configuration configuration = resources.getConfiguration();
                configuration.setLocale(mSkinLocale);
                // The caller must use the returned context; the passed one is only replaced
                // locally, and below API 24 or without a skin locale it is returned as is.
                context = context.createConfigurationContext(configuration);
            }
        }
        return context;
    }
    
    /**
     * AppFactory方式设置语言包, applicationContext图片及字符串 可用
     * @param applicationContext
     */
    public static void setApplicationContextLocaleSinceAPI24(Context applicationContext) {
        setApplicationContextLocaleSinceAPI24(applicationContext,
                SkinManager.getInstance().getAppLocale());
    }
    
    /**
     * AppFactory方式设置语言包, applicationContext图片及字符串 可用
     * @param applicationContext
     * @param mSkinLocale
     */
    private static void setApplicationContextLocaleSinceAPI24(Context applicationContext,
            Locale mSkinLocale) {
        if (isAppSetLanguage() && applicationContext != null && mSkinLocale != null
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Whatever context is passed, the application context's resources are the ones
            // updated.
            applicationContext = applicationContext.getApplicationContext();
            Resources resources = applicationContext.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(mSkinLocale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }
    
    /**
     * app 多语言判断
     * @return
     */
    public static String getLangCode() {
        String appLanguage = AppFactory.instance().getIApfApplication().getAppLanguage();
        String nativeLang = "";
        if (isAppSetLanguage()) {
            nativeLang = appLanguage;
        } else {
            nativeLang = ConfigUtils.getCurrentSystemLanguage(true);
        }
        Log.d(TAG, "appLanguage="+appLanguage+"; nativeLang="+nativeLang);
        return nativeLang;
    }
}
