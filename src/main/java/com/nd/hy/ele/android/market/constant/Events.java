/*
 * Declares four event name constants, each equal to its own field name, and three key name strings
 * for packageName, isInstalled and apkUrl that are static but not final.
 */
package com.nd.hy.ele.android.market.constant;

public class Events {
    public static final String APP_MARKET_EVENT_DOWNLOAD_APP = "APP_MARKET_EVENT_DOWNLOAD_APP";
    public static final String APP_MARKET_EVENT_OPEN_APP = "APP_MARKET_EVENT_OPEN_APP";
    public static final String APP_MARKET_EVENT_CHECK_APP_INSTALLED = "APP_MARKET_EVENT_CHECK_APP_INSTALLED";
    public static final String APP_MARKET_EVENT_APP_INSTALLED = "APP_MARKET_EVENT_APP_INSTALLED";
    public static String EVENT_KEY_PACKAGE_NAME="packageName";
    public static String EVENT_KEY_IS_INSTALLED="isInstalled";
    public static String EVENT_KEY_APK_URL="apkUrl";
}
