/*
 * Resolves cache directory paths as strings. It returns an empty string when no directory is
 * available and ends real paths with the file separator.
 */
package com.nd.sdf.activityui.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

/**
 * 获取SD卡路径
 */

public final class SdCardUtils {
    private SdCardUtils() {
    }

    /**
     * 判断SD卡是否存在
     */
    private static boolean isSdCardExist() {
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取SDCard的cache目录
     */
    public static String getSDCardCacheDir(Context ctx) {
        // From API 8 on, it uses the app's external cache directory and falls back to the internal
        // cache directory when that is null.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            File fCacheDir = ctx.getExternalCacheDir();
            if (fCacheDir == null) {
                fCacheDir = ctx.getCacheDir();
                if (fCacheDir == null) {
                    return "";
                }
            }
            return makeSureFileSepInTheEnd(fCacheDir.getPath());
        }
        if (!isSdCardExist()) {
            return "";
        }
        // Older releases build the path by hand under the external storage root, and only when
        // that storage is mounted.
        return String.format(Locale.getDefault(), Environment.getExternalStorageDirectory() + "/Android/data/%s/cache/", ctx.getPackageName());
    }

    /**
     * 获取内置存储空间的cache目录
     */

    public static String getInternalStoreCacheDir(Context ctx) {
        File fCacheDir = ctx.getCacheDir();
        if (fCacheDir == null) {
            return "";
        }
        return makeSureFileSepInTheEnd(fCacheDir.getAbsolutePath());
    }

    private static String makeSureFileSepInTheEnd(String strDir) {
        // Appends the separator only when it is missing, e.g. "/data/cache" becomes
        // "/data/cache/". An empty string is returned unchanged.
        if (!TextUtils.isEmpty(strDir) && !strDir.endsWith(File.separator)) {
            strDir = strDir + File.separator;
        }
        return strDir;
    }
}
