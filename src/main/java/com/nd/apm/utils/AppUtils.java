/*
 * Static accessors for device, app, network and storage facts used by the APM code. Most values
 * are memoized in static string fields: a field holding "" means not computed yet. The first call
 * that produces a non-empty value fixes it for the rest of the process. A call that ends with ""
 * leaves the cache empty, so the next call tries again. isWifi and the two space methods are
 * recomputed on every call.
 */
package com.nd.apm.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.torsavio.smartbaseutils.utils.DeviceUtils;
import com.torsavio.smartbaseutils.utils.SDCardUtils;
import com.nd.sdp.imapp.fix.Hack;

public class AppUtils {
    /**
     * Each cache starts as "" and is filled lazily; the getters treat empty as missing.
     */
    private static String system_version = "";
    private static String app_version = "";
    private static String app_version_name = "";
    private static String build_version = "";
    private static String app_name = "";
    private static String app_package_name = "";
    private static String device_id = "";

    public AppUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static String getSystemVersion() {
        if (TextUtils.isEmpty(system_version)) {
            // android 版本号
            system_version = android.os.Build.VERSION.RELEASE;
        }
        return system_version;
    }

    public static String getAppVersion(Context ctx) {
        if (TextUtils.isEmpty(app_version)) {
            try {
                PackageInfo packageInfo = getPackageInfo(ctx);
                // A null ctx caches "-1". A NameNotFoundException leaves the field "" and returns
                // it, so the lookup repeats next call.
                app_version = packageInfo != null ? String.valueOf(packageInfo.versionCode) : "-1";
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return app_version;
    }

    public static String getAppVersionName(Context ctx) {
        if (TextUtils.isEmpty(app_version_name)) {
            try {
                PackageInfo packageInfo = getPackageInfo(ctx);
                // A null versionName becomes the four-letter string "null", because String.valueOf
                // receives a null object.
                app_version_name = packageInfo != null ? String.valueOf(packageInfo.versionName) : "unknown";
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return app_version_name;
    }

    public static String getBuildVersion() {
        if (TextUtils.isEmpty(build_version)) {
            // android sdk 版本号
            build_version = String.valueOf(Build.VERSION.SDK_INT);
        }
        return build_version;
    }

    public static String getAppName(@NonNull Context ctx) throws PackageManager.NameNotFoundException {
        // Despite @NonNull, a null ctx returns "" without touching the cache.
        if (ctx == null) {
            return "";
        }
        if (TextUtils.isEmpty(app_name)) {
            PackageManager packageManager = ctx.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(ctx.getPackageName(), 0);
            // An empty label leaves app_name empty, so the PackageManager lookup runs again on the
            // next call.
            app_name = applicationInfo != null ? (String) packageManager.getApplicationLabel(applicationInfo) : "";
        }
        return app_name;
    }

    public static String getAppPackageName(@NonNull Context ctx) {
        if (TextUtils.isEmpty(app_package_name)) {
            // A null ctx or an empty package name yields "", which is not kept as a cached value.
            app_package_name = ctx != null ? TextUtils.isEmpty(ctx.getPackageName()) ? "" : ctx.getPackageName() : "";
        }
        return app_package_name;
    }

    private static PackageInfo getPackageInfo(@NonNull Context ctx) throws PackageManager.NameNotFoundException {
        return ctx == null ? null : ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
    }


    /**
     * 获取设备ID
     */
    public static   String getDeviceID(@NonNull Context ctx) {
        if (TextUtils.isEmpty(device_id)) {
            // The result from DeviceUtils is cached for the process once it is non-empty.
            device_id = DeviceUtils.getDeviceUUID(ctx,false);
        }
        return  device_id;
    }


    public static boolean isWifi(Context mContext) {
        // Returns true only when a connectivity service exists, an active network exists, and that
        // network's type is Wi-Fi. mContext must not be null.
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * 获取系统分区与SD卡的总空间
     */
    public static long getAllSpace(){
        // Adds the system partition total to the external storage total; for example, 2 000 000
        // 000 + 30 000 000 000 gives 32 000 000 000 bytes.
        long large1=SDCardUtils.getAllBytes(Environment.getRootDirectory().getAbsolutePath());
        long large2=SDCardUtils.getAllBytes(Environment.getExternalStorageDirectory().getAbsolutePath());
        return large1+large2;
    }
    /**
     * 获取系统分区与SD卡的剩余空间
     */
    public static long getFreeSpace(){
        // Same sum as getAllSpace, but it adds the free bytes of both locations.
        long large1=SDCardUtils.getFreeBytes(Environment.getRootDirectory().getAbsolutePath());
        long large2=SDCardUtils.getFreeBytes(Environment.getExternalStorageDirectory().getAbsolutePath());
        return large1+large2;
    }




}
