/*
 * Resolves app-specific directories for downloads, pictures, audio, video and cache, and builds
 * file paths that avoid name clashes. Each getter asks the Context for an external app directory
 * and falls back to internal storage when that call returns null. The *FileDir getters fall back
 * to getFilesDir, and the *CacheDir getters fall back to getCacheDir. generateAbsolutePath creates
 * the parent directory if it is missing and, on request, adds "(n)" before the extension until the
 * name is free.
 */
package com.nd.sdp.im.common.utils.storage;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;

import java.io.File;

/**
 * App存储相关信息工具类
 */
@Keep
public final class IMStorageUtil {
    /**
     * 获取应用外部DOWNLOADS目录
     * <p>
     * 如果外部存储不可用，会返回应用File存储目录getFilesDir
     */
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public static File getDownloadsFileDir(@NonNull Context ctx) {
        // getExternalFilesDir can return null when shared storage is unavailable, and the fallback
        // keeps the result non-null.
        File externalFileDir = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (externalFileDir == null) {
            externalFileDir = ctx.getFilesDir();
        }
        return externalFileDir;
    }

    /**
     * 获取应用外部Pictures目录
     * <p>
     * 如果外部存储不可用，会返回应用File存储目录getFilesDir
     */
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public static File getPicturesFileDir(@NonNull Context ctx) {
        File externalFileDir = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (externalFileDir == null) {
            externalFileDir = ctx.getFilesDir();
        }
        return externalFileDir;
    }

    /**
     * 获取应用外部Music目录
     * <p>
     * 如果外部存储不可用，会返回应用File存储目录getFilesDir
     */
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public static File getAudiosFileDir(@NonNull Context ctx) {
        File externalFileDir = ctx.getExternalFilesDir(Environment.DIRECTORY_MUSIC);
        if (externalFileDir == null) {
            externalFileDir = ctx.getFilesDir();
        }
        return externalFileDir;
    }

    /**
     * 获取应用外部Movies目录
     * <p>
     * 如果外部存储不可用，会返回应用File存储目录getFilesDir
     */
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public static File getVideosFileDir(@NonNull Context ctx) {
        File externalFileDir = ctx.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (externalFileDir == null) {
            externalFileDir = ctx.getFilesDir();
        }
        return externalFileDir;
    }

    /**
     * 获取App外部cache目录
     * <p>
     * 如果外部存储不可用，会返回应用cache目录getCacheDir
     */
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public static File getDownloadsCacheDir(@NonNull Context ctx) {
        // Uses the external cache directory rather than a typed files directory, and falls back to
        // the internal cache.
        File externalCacheDir = ctx.getExternalCacheDir();
        if (externalCacheDir == null) {
            externalCacheDir = ctx.getCacheDir();
        }
        return externalCacheDir;
    }

    /**
     * 获取图片缓存目录，即应用外部Pictures目录
     * <p>
     * 如果外部存储不可用，会返回应用cache目录getCacheDir
     */
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public static File getPicturesCacheDir(@NonNull Context ctx) {
        // Resolves to the same external Pictures directory as getPicturesFileDir, and only the
        // fallback differs.
        File externalFileDir = ctx.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (externalFileDir == null) {
            externalFileDir = ctx.getCacheDir();
        }
        return externalFileDir;
    }

    /**
     * 获取音频缓存目录，使用应用外部Movies目录
     * <p>
     * 如果外部存储不可用，会返回应用cache目录getCacheDir
     */
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public static File getAudiosCacheDir(@NonNull Context ctx) {
        // Resolves to the external Movies directory, the same path that getVideosCacheDir returns.
        File externalFileDir = ctx.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (externalFileDir == null) {
            externalFileDir = ctx.getCacheDir();
        }
        return externalFileDir;
    }

    /**
     * 获取视频缓存目录，即应用外部Movies目录
     * <p>
     * 如果外部存储不可用，会返回应用cache目录getCacheDir
     */
    @RequiresApi(api = Build.VERSION_CODES.FROYO)
    public static File getVideosCacheDir(@NonNull Context ctx) {
        File externalFileDir = ctx.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (externalFileDir == null) {
            externalFileDir = ctx.getCacheDir();
        }
        return externalFileDir;
    }

    /**
     * 获取绝对路径，需要时在重名后添加序号
     */
    public static File generateAbsolutePath(@NonNull File filesDir, @NonNull String name, boolean needReName) {
        // Creates any missing parent directories, including intermediate ones, before the child
        // path is built.
        if (!filesDir.exists()) {
            filesDir.mkdirs();
        }
        File file = new File(filesDir, name);
        // Without needReName, an existing file's path is returned unchanged, so writing to it
        // replaces that file.
        if (needReName && file.exists()) {
            int renameOffset = 0;
            // Offsets count up from 1, and each candidate is built from the original name. For
            // example, if "a.txt" and "a(1).txt" both exist, the result is "a(2).txt".
            while (file.exists()) {
                renameOffset++;
                String reName = renameOnConflict(name, renameOffset);
                file = new File(filesDir, reName);
            }
        }
        return file;
    }

    /**
     * Builds the candidate name for one offset by inserting "(n)" before the extension.
     */
    private static String renameOnConflict(String name, int renameOffset) {
        String reName;
        // Only the last dot counts, so "x.tar.gz" with 1 becomes "x.tar(1).gz". A name with no dot
        // gets the suffix at the end, so "readme" becomes "readme(1)". A leading dot gives index
        // 0, so ".cfg" becomes "(1).cfg".
        int indexOfDot = name.lastIndexOf(".");
        if (indexOfDot > -1) {
            StringBuilder sb = new StringBuilder();
            sb.append(name.substring(0, indexOfDot))// 不包含后缀
                    .append("(" + renameOffset + ")")// 添加重命名符号
                    .append(name.substring(indexOfDot)); // 后缀
            reName = sb.toString();
        } else {
            reName = name + "(" + renameOffset + ")";
        }
        return reName;
    }

    private IMStorageUtil() {
    }
}
