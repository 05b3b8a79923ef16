/*
 * Static helpers that wrap Android platform services: identity of the device and process, network
 * and address state, package version, storage space, screen units, the installer intent and file
 * reading. Each method stands alone and shares no state. Most lookups turn an absent service or a
 * caught failure into null, "", 0 or false instead of throwing.
 */
package com.nd.smartcan.commons.util.helper;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Process;
import android.os.StatFs;
import android.provider.Settings;
import android.util.TypedValue;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.file.Files;
import java.util.Collections;
import java.util.List;

/**
 * 设备、网络与应用相关的工具
 */
public final class Tools {

    private Tools() {
    }

    /**
     * 设备标识：ANDROID_ID，取不到时为 null
     */
    public static String getPhoneIMEIorESN(Context context) {
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getCurProcessName(Context context) {
        // Matches this process's pid against the running app processes. The result is null when
        // the service or its list is missing, or when no entry matches.
        int pid = Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * 本机第一个非回环 IPv4 地址，没有时为 null
     */
    public static String getHostIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // A raw address of 4 bytes is IPv4, while IPv6 has 16. The first match wins,
                    // in the order the interfaces and their addresses are listed.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while listing interfaces, such as a SocketException, gives null.
            return null;
        }
        return null;
    }

    private static NetworkInfo getActiveNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager or no active network gives null, which both callers below read as not
        // connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        return info != null && info.isConnected();
    }

    public static boolean isWifiConnected(Context context) {
        NetworkInfo info = getActiveNetwork(context);
        // The network must be connected and also be of the Wi-Fi type; mobile data alone gives
        // false.
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * @return 应用的版本名，取不到时为 ""
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // A package without a versionName gives "", so callers never get null here.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that can't be found gives 0.
            return 0;
        }
    }

    /**
     * 外部存储可用字节数，不可用时为 0
     */
    public static long getSdCardAvailableSize() {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // Checking the mounted state first keeps StatFs from being built on a path it can't
            // read.
            return 0;
        }
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return stat.getAvailableBytes();
    }

    public static int pxToDip(Context context, float px) {
        // Adding 0.5 before the int cast rounds to the nearest whole number for non-negative
        // values: 101 px at density 2 gives 50.5 + 0.5 = 51. Negative input is only truncated
        // toward zero.
        return (int) (px / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dipToPx(Context context, float dip) {
        // applyDimension multiplies by the display density, and the cast truncates: 10.5 dip at
        // density 1.5 gives 15.75, which becomes 15.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics());
    }

    /**
     * 打开系统安装界面安装 APK
     */
    public static void installApk(String apkPath, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // This flag lets the installer start from a Context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.fromFile(new File(apkPath));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The read-grant flag is added only on API 24 and later.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 读出文本文件的全部内容（UTF-8），读不到时为 null
     */
    public static String getFileString(String filePath) {
        if (filePath == null) {
            return null;
        }
        try {
            // The whole file is read into memory and decoded as UTF-8. Any IOException gives null.
            return new String(Files.readAllBytes(new File(filePath).toPath()), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }
}
