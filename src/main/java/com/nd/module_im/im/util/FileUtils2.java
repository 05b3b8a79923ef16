/*
 * Small static file helpers: a GIF check by the file's leading bytes, an existence check, and
 * extension extraction from a file name.
 */
package com.nd.module_im.im.util;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class FileUtils2 {
    /**
     * 检查 File 是否为一个 Gif 图像
     */
    public static boolean isGifFile(String imgFile) {
        // An empty or null path returns false without touching the file system.
        if (TextUtils.isEmpty(imgFile)) {
            return false;
        }

        InputStream stream = null;
        try {
            // Reads the first three bytes and compares them, ignoring case, with "gif"; a missing
            // or unreadable file is caught and reported as false, and the stream is closed in
            // finally either way.
            stream = new FileInputStream(imgFile);
            final byte[] gif = new byte[3];
            stream.read(gif);
            final String type = new String(gif);
            return type.equalsIgnoreCase("gif");
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            try {
                if (stream != null) {
                    stream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return false;
    }

    /**
     * 检查文件是否存在
     */
    public static boolean fileExists(final String filePath) {
        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
    }

    /**
     * 根据文件名称获取其扩展名
     */
    @Nullable
    public static String getFileExtension(String fileName) {
        if (!TextUtils.isEmpty(fileName)) {
            final int dotPos = fileName.lastIndexOf(".");
            final int length = fileName.length();
            // The dot must be neither first nor last: "photo.tar.gz" gives "gz", while ".nomedia",
            // "name." and "name" all give null.
            if (dotPos > 0 && dotPos < length - 1) {
                return fileName.substring(dotPos + 1);
            }
        }
        return null;
    }
}
