package com.nd.sdp.im.editwidget.utils;

import android.text.TextUtils;

import com.nd.sdp.im.common.utils.encrypt.MD5ArithmeticUtils;

import java.io.File;

/**
 * Files of the edit widget: MD5 of a file, existence, the service of a content-service path.
 */
public class FileUtils {

    public static String getFileEncryptString(File file) throws Exception {
        return MD5ArithmeticUtils.getFileEncryptString(file);
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** The service of a content-service path "/service/folder/..." (its first segment); "" for none. */
    public static String getServiceNameFromCsPath(String csPath) {
        if (TextUtils.isEmpty(csPath)) {
            return "";
        }
        String path = csPath.startsWith("/") ? csPath.substring(1) : csPath;
        int slash = path.indexOf('/');
        return slash < 0 ? path : path.substring(0, slash);
    }
}
