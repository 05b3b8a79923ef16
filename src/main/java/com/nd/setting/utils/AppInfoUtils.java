/*
 * Reads the app's version name and label from the package manager; the label call uses the
 * application context from AppFactory, so it needs no caller context.
 */
package com.nd.setting.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * The app's name and version as the about page shows them.
 */
public final class AppInfoUtils {

    private AppInfoUtils() {
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown package name gives an empty string rather than an exception.
            return "";
        }
    }

    public static String getAppName() {
        Context context = AppFactory.instance().getApplicationContext();
        ApplicationInfo info = context.getApplicationInfo();
        return String.valueOf(context.getPackageManager().getApplicationLabel(info));
    }
}
