package com.nd.smartcan.webview;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.util.Locale;

/**
 * WebView 层的 url 工具
 */
public final class WebViewUtil {

    /** 页面请求的 bridge 脚本名，由 native 以 assets/mafwebview/NativeInterface.js 响应 */
    private static final String BRIDGE_JS_NAME = "NativeInterface.js";

    private WebViewUtil() {
    }

    /**
     * 可以交给 WebView 加载的 url：非空，且不是 javascript: 伪协议
     */
    public static boolean isSafeUrl(String url) {
        return !TextUtils.isEmpty(url) && !url.trim().toLowerCase(Locale.US).startsWith("javascript:");
    }

    /**
     * 根据 url 的扩展名得到 mimeType，无法识别时按 text/html
     */
    public static String getMimeType(String url) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(url);
        String mimeType = TextUtils.isEmpty(extension) ? null
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase(Locale.US));
        return mimeType == null ? "text/html" : mimeType;
    }

    /**
     * 是否为页面请求 NativeInterface.js 的 url
     */
    public static boolean filterBridgeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        return path.endsWith("/" + BRIDGE_JS_NAME) || path.equals(BRIDGE_JS_NAME);
    }
}
