/*
 * Resolves app-owned storage paths. Each method uses the external files directory and falls back
 * to internal files when that directory is unavailable, and the log path method also creates its
 * folder.
 */
package com.nd.smartcan.commons.util.system;

import android.content.Context;

import java.io.File;

/**
 * 存储目录工具
 */
public final class SDCardUtils {

    private static final String LOG_DIR = "log";

    private SDCardUtils() {
    }

    /**
     * 应用的存储根目录（应用外部文件目录，不可用时用内部 files），取不到时为 null
     */
    public static String getAppRootSdCardDir(Context context) {
        if (context == null) {
            return null;
        }
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        return base.getAbsolutePath();
    }

    /**
     * 日志目录（应用外部文件目录下的 log，不可用时用内部 files/log），不存在时创建
     */
    public static String getLogDirPath(Context context) {
        if (context == null) {
            return null;
        }
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, LOG_DIR);
        // exists is checked first because mkdirs returns false for a folder that is already there;
        // only a failed creation gives null.
        if (!dir.exists() && !dir.mkdirs()) {
            return null;
        }
        return dir.getAbsolutePath();
    }
}
