/*
 * Derives a cache file name from a URL, extracts a path's extension and creates directories.
 * getFileName keeps at most the last 127 characters of the URL and turns every non-word character
 * into an underscore. It then appends the sanitized extension found by getFileExtension, so the
 * result contains no path separators.
 */
package com.nd.sdp.module.bridge.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.io.File;
import java.io.IOException;

/**
 * 此类提供文件操作方法
 */
public final class FileUtils {

    private static final String DEFAULT_FILE_NAME = "ImageSDCardCacheFile.jpg";

    /**
     * 文件名由URL中提取，最大长度为127个字符
     */
    private static final int MAX_FILE_NAME_LENGTH = 127;

    private static final String FILE_EXTENSION_SEPARATOR = ".";

    private FileUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据URL得到文件名
     *
     * @return 返回包含后缀名的文件名
     */
    public static String getFileName(String url) {
        String filename = DEFAULT_FILE_NAME;
        if (StringUtils.isBlank(url)) {
            return filename;
        }
        String ext = getFileExtension(url);
        filename = (url.length() > MAX_FILE_NAME_LENGTH ? url.substring(url
                .length() - MAX_FILE_NAME_LENGTH, url.length()) : url)
                .replaceAll("[\\W]", "_");
        if (!StringUtils.isBlank(ext)) {
            ext = ext.replaceAll("[\\W]", "_");
            if (ext.length() > MAX_FILE_NAME_LENGTH) {
                ext = ext.substring(0, MAX_FILE_NAME_LENGTH);
            }
            filename += FILE_EXTENSION_SEPARATOR + ext;
        }
        return filename;
    }

    /**
     * 创建指定目录
     */
    public static File createDir(String path) throws IOException {
        File f = new File(path);
        createDir(f);
        return f;
    }

    /**
     * 创建指定目录
     */
    public static void createDir(File f) throws IOException {
        if (f.exists()) {
            if (!f.isDirectory()) {
                throw new IOException("the dir:" + f.getAbsolutePath()
                        + " to create is an existing file");
            }
        } else if (!f.mkdirs() && !f.isDirectory()) {
            throw new IOException("cannot create dir:" + f.getAbsolutePath());
        }
    }

    /**
     * 得到文件后缀
     *
     * @return 文件后缀
     */
    public static String getFileExtension(String filePath) {
        String filename = filePath;
        if (!StringUtils.isBlank(filePath)) {
            int i = filePath.lastIndexOf(FILE_EXTENSION_SEPARATOR);
            int j = filePath.lastIndexOf(File.separator);
            if (i == -1) {
                filename = "";
            } else {
                // A dot before the last separator belongs to a directory name, so "dir.v1/file"
                // yields an empty extension.
                filename = j >= i ? "" : filePath.substring(i + 1);
            }
        }
        return filename;
    }

}
