/*
 * Lazily builds and caches two process-wide values: an ExerciseMasterEnvironment (host, version
 * and numeric env) read from the AppFactory configuration, and a language code derived from the
 * app setting or the device locale. Each getter runs its init method on first use while the static
 * field is null, and returns the cached value after that. Calling initEnvironment or initLanguage
 * again rebuilds the value and replaces the cache.
 */
package com.nd.sdp.courseware.exercisemaster.utils;

import android.util.Log;

import com.nd.sdp.courseware.exercisemaster.model.ExerciseMasterEnvironment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import java.util.Locale;

public class EnvironmentUtils {
    private static final String TAG = "EnvironmentUtils";

    private static ExerciseMasterEnvironment sExerciseMasterEnvironment;
    private static String sLanguage;

    public static void initEnvironment() {
        // These defaults apply when no config manager exists, and the same strings are the
        // fallbacks passed to getProperty when a property is absent.
        String host = "https://cdn.example/v0.1/static/esp_developer";
        String version = "1.0.0";
        if (AppFactory.instance().getConfigManager() != null) {
            IConfigBean serviceBean =
                    AppFactory.instance().getConfigManager().getServiceBean("com.nd.sdp.courseware.courseware-exercise-master");
            host = serviceBean.getProperty("HOST", "https://cdn.example/v0.1/static/esp_developer");
            version = serviceBean.getProperty("VERSION", "1.0.0");
        }
        // env stays 8 when the "env" value is missing or not an integer, because the
        // NumberFormatException from Integer.valueOf is caught and only printed.
        int env = 8;
        try {
            env = Integer.valueOf(AppFactory.instance().getEnvironment("env"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        sExerciseMasterEnvironment = new ExerciseMasterEnvironment(host, version, env);
        Log.d(TAG, "取到的环境为：" + sExerciseMasterEnvironment.getPath());
    }

    public static void initLanguage() {
        String language = AppFactory.instance().getIApfApplication().getAppLanguage();
        // "default" means follow the device locale, and only Chinese gets the country appended, so
        // zh with CN gives "zh_CN" while English stays "en".
        if ("default".equals(language)) {
            language = Locale.getDefault().getLanguage();
            if ("zh".equals(language)) {
                String country = Locale.getDefault().getCountry();
                language += "_" + country;
            }
        }
        // Hyphens become underscores, so an app setting of "zh-CN" and a locale-derived "zh_CN"
        // end up as the same string.
        sLanguage = language.replace("-", "_");
        Log.d(TAG, "取到的语言为：" + sLanguage);
    }

    public static ExerciseMasterEnvironment getExerciseMasterEnvironment() {
        if (null == sExerciseMasterEnvironment) {
            initEnvironment();
        }
        return sExerciseMasterEnvironment;
    }

    public static String getLanguage() {
        if (null == sLanguage) {
            initLanguage();
        }
        return sLanguage;
    }
}
