package com.nd.sdp.im.common.utils.storage;

import android.text.TextUtils;

import java.io.File;

/**
 * Files by their path.
 */
public final class FileUtils {
    private FileUtils() {
    }

    /** The file at the path (a "file://" prefix taken off), null for an empty path. */
    public static File getFileByPath(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        return new File(path.startsWith("file://") ? path.substring("file://".length()) : path);
    }

    public static boolean isFileExist(File file) {
        return file != null && file.exists();
    }
}
