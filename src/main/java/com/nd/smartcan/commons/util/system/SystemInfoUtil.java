/*
 * Gathers device and app facts from the Android framework: the model, the default locale, the app
 * label, the version code and name from this package's PackageManager entry, and the active
 * network's type name. A null context gives null, 0 or "NONE" without any lookup.
 */
package com.nd.smartcan.commons.util.system;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.Locale;

/**
 * 系统与应用信息
 */
public final class SystemInfoUtil {

    private SystemInfoUtil() {
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDefaultLanguage() {
        Locale locale = Locale.getDefault();
        // For an English US locale this gives "en-US"; a locale with no country gives "en-", with
        // a trailing dash.
        return locale.getLanguage() + "-" + locale.getCountry();
    }

    public static String getAppName(Context context) {
        if (context == null) {
            return null;
        }
        ApplicationInfo info = context.getApplicationInfo();
        // loadLabel falls back to the package name when the app declares no label.
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? null : label.toString();
    }

    private static PackageInfo getPackageInfo(Context context) {
        try {
            // Flags 0 asks for no extra sections. A missing package gives null, which the version
            // getters turn into 0 or null.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static int getVersionCode(Context context) {
        PackageInfo info = context == null ? null : getPackageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = context == null ? null : getPackageInfo(context);
        return info == null ? null : info.versionName;
    }

    /**
     * @return "WIFI"、"MOBILE" 等网络类型名，无网络时为 "NONE"
     */
    public static String getNetworkTypeName(Context context) {
        if (context == null) {
            return "NONE";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // A network that exists but is not yet connected, for example one that is still
        // connecting, also reports "NONE".
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        return info.getTypeName();
    }
}
