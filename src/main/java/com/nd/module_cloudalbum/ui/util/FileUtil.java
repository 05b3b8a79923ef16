package com.nd.module_cloudalbum.ui.util;

import android.text.TextUtils;

import java.io.File;

/**
 * Removes the temporary files (compressed photos) the uploads leave.
 */
public final class FileUtil {

    private FileUtil() {
    }

    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.isFile() && file.delete();
    }
}
