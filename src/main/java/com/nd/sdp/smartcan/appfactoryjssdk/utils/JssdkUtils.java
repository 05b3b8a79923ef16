/*
 * Keeps one boolean per app id and business type in the private preference file appfactory_jssdk.
 */
package com.nd.sdp.smartcan.appfactoryjssdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * jssdk 的本地设置
 */
public final class JssdkUtils {

    private static final String SP_NAME = "appfactory_jssdk";
    /**
     * %s formats null as "null", so a missing bizType still gives a key: app id "a" gives
     * unified_url_use_net_a_null.
     */
    private static final String KEY_UNIFIED_URL_USE_NET = "unified_url_use_net_%s_%s";

    private JssdkUtils() {
    }

    /**
     * 默认域名查询是否要访问网络（否则用缓存）；某应用、业务类型第一次查询时为 true
     */
    public static boolean getUnifiedUrlUseNet(Context context, String appId, String bizType) {
        return getPreferences(context).getBoolean(String.format(KEY_UNIFIED_URL_USE_NET, appId, bizType), true);
    }

    public static void setUnifiedUrlUseNet(Context context, String appId, String bizType, boolean useNet) {
        // apply updates the in-memory value at once and writes to disk in the background.
        getPreferences(context).edit()
                .putBoolean(String.format(KEY_UNIFIED_URL_USE_NET, appId, bizType), useNet).apply();
    }

    private static SharedPreferences getPreferences(Context context) {
        // The application context is used so that every caller reaches the same preference file,
        // whatever context it passes in.
        return context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
