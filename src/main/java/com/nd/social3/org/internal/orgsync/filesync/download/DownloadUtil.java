/*
 * Returns the download folder for full organization data, under the app's cache directory.
 */
package com.nd.social3.org.internal.orgsync.filesync.download;

import android.content.Context;

import java.io.File;

/**
 * 组织全量数据文件的下载目录
 */
public final class DownloadUtil {

    private static final String FOLDER = "org_download";

    private DownloadUtil() {
    }

    /**
     * 应用缓存目录下的 org_download，不存在时创建
     */
    public static String getDownloadFolder(Context context) {
        File folder = new File(context.getCacheDir(), FOLDER);
        if (!folder.exists()) {
            // The result of mkdirs is not checked; the absolute path is returned either way.
            folder.mkdirs();
        }
        return folder.getAbsolutePath();
    }
}
