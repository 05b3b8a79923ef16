/*
 * Gathers environment values from Android system services for a context or activity; every method
 * returns a string and substitutes an empty string, or "NONE" for network type, when a service,
 * permission or value is unavailable.
 */
package com.nd.cloudatlas.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * 运行环境信息：网络类型、运营商、位置、界面标题。
 */
public final class SystemInfoUtil {

    private SystemInfoUtil() {
    }

    /**
     * "WIFI"、"MOBILE"（或子类型名，如 "LTE"），无网络时为 "NONE"
     */
    public static String getNetworkTypeName(Context context) {
        // A null context gives "", distinct from "NONE", which means no connected network.
        if (context == null) {
            return "";
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        String sub = info.getSubtypeName();
        // Non-Wi-Fi networks report their subtype name, such as "LTE", and fall back to "MOBILE"
        // only when that name is empty.
        return TextUtils.isEmpty(sub) ? "MOBILE" : sub;
    }

    public static String getSimOperatorName(Context context) {
        // Any exception, including one from a null context, is turned into "".
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm != null && tm.getSimOperatorName() != null ? tm.getSimOperatorName() : "";
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * "经度,纬度"。SDK 不申请定位权限也不启动定位，只有系统已有的最近位置时才给出，否则为 ""
     */
    public static String getLngAndLat(Context context) {
        // Only coarse-location permission is checked; without it no location service call is made.
        if (context == null || context.checkCallingOrSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        try {
            android.location.LocationManager lm = (android.location.LocationManager)
                    context.getSystemService(Context.LOCATION_SERVICE);
            android.location.Location location = lm != null
                    ? lm.getLastKnownLocation(android.location.LocationManager.NETWORK_PROVIDER) : null;
            return location == null ? "" : location.getLongitude() + "," + location.getLatitude();
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * 界面标题：Activity 的标题，没有时取清单中的 label
     */
    public static String getActivityTitle(Activity activity) {
        if (activity == null) {
            return "";
        }
        CharSequence title = activity.getTitle();
        // An empty title falls through to the manifest label lookup.
        if (!TextUtils.isEmpty(title)) {
            return title.toString();
        }
        try {
            PackageManager pm = activity.getPackageManager();
            ActivityInfo info = pm.getActivityInfo(activity.getComponentName(), 0);
            CharSequence label = info.loadLabel(pm);
            return label == null ? "" : label.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
