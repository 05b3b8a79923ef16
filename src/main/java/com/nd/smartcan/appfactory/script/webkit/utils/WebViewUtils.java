/*
 * Static helpers for loading H5 pages: a device model check for the X5 core, an SSL switch, an
 * asset existence probe, the external storage root, and splitting of component ids of the form
 * namespace.name, given directly or found after h5_app/ in a local package path.
 */
package com.nd.smartcan.appfactory.script.webkit.utils;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;

/**
 * H5 页面加载相关的工具
 */
public final class WebViewUtils {

    /** 初始化 X5 内核会崩溃的机型，这些机型使用系统 webkit */
    private static final List<String> X5_CRASH_MODELS = Arrays.asList();

    private static final String H5_APP_DIR = "h5_app/";

    private WebViewUtils() {
    }

    /**
     * The crash list is built with no entries, so every model, null included, gives false.
     */
    public static boolean isCrushWhenInitX5(String model) {
        return model != null && X5_CRASH_MODELS.contains(model);
    }

    /**
     * SSL 错误是否由特殊的浏览器内核自行处理（此时页面直接继续加载）。本应用只用系统 WebView，
     * 证书错误都要交给用户决定，所以总是 false
     */
    public static boolean isSpecialWebViewCore(Context context, com.nd.smartcan.webview.outerInterface.ISslError error) {
        return false;
    }

    /**
     * assets 中是否有该文件
     */
    public static boolean isAssetFile(Context context, String relativePath) {
        if (context == null || TextUtils.isEmpty(relativePath)) {
            return false;
        }
        InputStream in = null;
        try {
            in = context.getAssets().open(relativePath);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * @return 外部存储根目录，不可用时为 null
     */
    public static String getSdPath() {
        // Any state other than MEDIA_MOUNTED, including read-only, gives null.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * 组件 id（namespace.name）的 namespace 部分
     */
    public static String getNameSpaceByComId(String componentId) {
        if (componentId == null) {
            return null;
        }
        // Splits at the last dot: com.apps.aios.agenda gives namespace com.apps.aios and name
        // agenda; an id without a dot has a null namespace and is its own name.
        int index = componentId.lastIndexOf('.');
        return index < 0 ? null : componentId.substring(0, index);
    }

    /**
     * 组件 id（namespace.name）的 name 部分
     */
    public static String getNameByComId(String componentId) {
        if (componentId == null) {
            return null;
        }
        int index = componentId.lastIndexOf('.');
        return index < 0 ? componentId : componentId.substring(index + 1);
    }

    /**
     * 本地 H5 包路径中的组件 id，如 .../h5_app/com.apps.aios.agenda/dist/index.html 得到 com.apps.aios.agenda
     */
    public static String getComponentIdByUrl(String url) {
        if (url == null) {
            return null;
        }
        // lastIndexOf uses the last h5_app/ segment; the id runs from there to the next slash, and
        // a path that ends in h5_app/ yields null.
        int start = url.lastIndexOf(H5_APP_DIR);
        if (start < 0) {
            return null;
        }
        start += H5_APP_DIR.length();
        int end = url.indexOf('/', start);
        String componentId = end < 0 ? url.substring(start) : url.substring(start, end);
        return componentId.isEmpty() ? null : componentId;
    }
}
