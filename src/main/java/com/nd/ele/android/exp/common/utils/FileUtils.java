/*
 * Extracts the last path segment of a path or URL, ignoring any query string.
 */
package com.nd.ele.android.exp.common.utils;

import android.text.TextUtils;

/**
 * 文件路径工具
 */
public class FileUtils {

    /**
     * 路径或地址中的文件名（去掉查询参数）
     */
    public static String getFileName(String path) {
        // Null or empty input is returned as given.
        if (TextUtils.isEmpty(path)) {
            return path;
        }
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        int slash = name.lastIndexOf('/');
        // For a/b/c.mp3?x=1 the query is cut first, giving c.mp3; a path ending in a slash gives
        // an empty string.
        return slash >= 0 ? name.substring(slash + 1) : name;
    }
}
