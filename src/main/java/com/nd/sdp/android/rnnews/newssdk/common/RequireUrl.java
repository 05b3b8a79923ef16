/*
 * Request URL templates; NEWS_URL is "${trade_baseURL}news", which relies on the bound base URL
 * ending with "/".
 */
package com.nd.sdp.android.rnnews.newssdk.common;

import com.nd.sdp.imapp.fix.Hack;

public class RequireUrl {
    public static final String BASE_URL = "${" + ConstDefine.UrlResourceConst.URL_RESOURCE_KEY + "}";
    public static final String NEWS_URL = BASE_URL + "news";

    public RequireUrl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
