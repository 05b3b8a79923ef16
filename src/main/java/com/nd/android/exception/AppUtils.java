/*
 * Reads the app's display name, version name and version code from the package manager, returning
 * "" or 0 instead of null when the label, version or package info is missing.
 */
package com.nd.android.exception;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息
 */
public final class AppUtils {

    private AppUtils() {
    }

    /**
     * The package's own info, fetched with no flags; it is null when the package manager cannot
     * find this package name, and both version getters turn that into a default.
     */
    private static PackageInfo info(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getAppName(Context context) {
        CharSequence label = context.getApplicationInfo().loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public static String getAppVersionName(Context context) {
        PackageInfo info = info(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    public static int getAppVersionCode(Context context) {
        PackageInfo info = info(context);
        return info == null ? 0 : info.versionCode;
    }
}
