package com.nd.smartcan.webview.webinterface;

import android.text.TextUtils;

import com.nd.smartcan.webview.utils.JsCodeUpdateManager;

/**
 * 页面注入的 JS 代码
 */
public final class WebviewJsInject {

    /** 页面加载完成时注入 */
    public static final int INJECT_ON_PAGE_FINISHED = 1;

    private WebviewJsInject() {
    }

    /**
     * @param url  当前页面 url
     * @param type 注入时机，目前只有 {@link #INJECT_ON_PAGE_FINISHED}
     * @return 要注入的代码；非 http(s) 页面或没有可注入代码时为 null
     */
    public static String getJsCode(String url, int type) {
        if (type != INJECT_ON_PAGE_FINISHED || TextUtils.isEmpty(url)
                || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return null;
        }
        String code = JsCodeUpdateManager.getInstance().getJsCode();
        return TextUtils.isEmpty(code) ? null : code;
    }
}
