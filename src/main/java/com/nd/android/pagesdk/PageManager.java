/*
 * Holds one shared instance whose iniConfig binds the mypage service base URL as a global request
 * argument, so that DAO addresses written as "${page_baseURL}..." resolve against it once bound.
 */
package com.nd.android.pagesdk;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.core.restful.ClientResource;

/**
 * 个人主页（mypage）服务的配置：组件初始化时给出服务地址
 */
public class PageManager {
    /**
     * 服务地址绑定的全局参数名，请求地址中写作 "${page_baseURL}"
     */
    public static final String URL_RESOURCE_KEY = "page_baseURL";
    private static final PageManager sInstance = new PageManager();

    public static PageManager getInstance() {
        return sInstance;
    }

    /**
     * 地址补上结尾的 "/" 后绑定为全局参数；为空时不绑定
     */
    public void iniConfig(Context context, String baseUrl) {
        // A null or empty URL returns early, so whatever was bound before stays in place.
        if (TextUtils.isEmpty(baseUrl)) {
            return;
        }
        // The trailing slash lets relative paths be appended directly, e.g. a base ending in "api"
        // becomes "api/", so "${page_baseURL}pages" expands to ".../api/pages"; a base already
        // ending in "/" is kept as is.
        ClientResource.bindGlobalArgument(URL_RESOURCE_KEY, baseUrl.endsWith("/") ? baseUrl : baseUrl + "/");
    }
}
