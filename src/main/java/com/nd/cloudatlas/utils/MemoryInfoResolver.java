/*
 * Reports RAM and storage sizes as whole megabytes with an "MB" suffix, using a context stored by
 * setContext for available memory and a caller-supplied context for the rest; any lookup that
 * fails gives an empty string.
 */
package com.nd.cloudatlas.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

/**
 * 内存与存储信息，以 MB 为单位的文本。
 */
public final class MemoryInfoResolver {

    private static Context sContext;

    private MemoryInfoResolver() {
    }

    public static void setContext(Context context) {
        // Stores the application context when the given context has one, so an activity passed
        // here is not kept.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * Returns null when no context or ActivityManager is available, which callers turn into "".
     */
    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return info;
    }

    /**
     * 可用内存；未设置上下文时为 ""
     */
    public static String getAvailMemory() {
        ActivityManager.MemoryInfo info = memoryInfo(sContext);
        // Shifting right by 20 divides by 1,048,576 and rounds down: 3,221,225,472 bytes becomes
        // "3072MB".
        return info == null ? "" : (info.availMem >> 20) + "MB";
    }

    public static String getTotalMemory(Context context) {
        ActivityManager.MemoryInfo info = memoryInfo(context);
        return info == null ? "" : (info.totalMem >> 20) + "MB";
    }

    /**
     * 外部存储（无外部存储时为应用数据区）的总量
     */
    public static String getSDTotalSize(Context context) {
        try {
            String path = Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())
                    ? Environment.getExternalStorageDirectory().getPath()
                    : context.getFilesDir().getPath();
            StatFs stat = new StatFs(path);
            return (stat.getTotalBytes() >> 20) + "MB";
        } catch (Exception e) {
            return "";
        }
    }
}
