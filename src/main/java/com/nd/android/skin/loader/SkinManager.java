/*
 * Singleton that holds the system skin and reads the app's locale from the app-factory language
 * setting. The system skin is built lazily from the application context as the original skin, with
 * no base.
 */
package com.nd.android.skin.loader;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;

import java.util.Locale;

/**
 * 全局皮肤与应用语言
 */
public class SkinManager {
    private static final SkinManager INSTANCE = new SkinManager();

    private SkinContext mSystemSkinContext;

    public static SkinManager getInstance() {
        return INSTANCE;
    }

    /**
     * 当前的系统皮肤；未加载皮肤包时是应用自身（原始皮肤）
     */
    public synchronized SkinContext getSystemSkinContext() {
        if (mSystemSkinContext == null) {
            Context app = AppFactory.instance().getIApfApplication().getApplicationContext();
            mSystemSkinContext = new SkinContext(app, null, true);
        }
        return mSystemSkinContext;
    }

    /**
     * 应用设置的语言（如 "zh-CN"、"en"），未设置时为系统语言
     */
    public Locale getAppLocale() {
        String language = AppFactory.instance().getmAppLanguageType();
        if (TextUtils.isEmpty(language)) {
            return Locale.getDefault();
        }
        // The language code is split at '-' or '_': "zh-CN" gives language zh and country CN, and
        // "en" gives language en; any parts after the second are dropped.
        String[] parts = language.split("[-_]");
        return parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
    }
}
