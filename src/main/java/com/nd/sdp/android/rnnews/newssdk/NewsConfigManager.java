/*
 * Keeps the news service base URL in a singleton and binds it to ClientResource as a global
 * argument under URL_RESOURCE_KEY, which the "${trade_baseURL}" placeholder in RequireUrl names.
 * iniConfig must run before any request built from those templates.
 */
package com.nd.sdp.android.rnnews.newssdk;

import android.text.TextUtils;

import com.nd.sdp.android.rnnews.newssdk.common.ConstDefine;
import com.nd.sdp.android.rnnews.utils.UrlFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.core.restful.ClientResource;

public enum NewsConfigManager {
    INSTANCE;

    private String mBaseUrl;

    NewsConfigManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void iniConfig(String baseUrl) {
        mBaseUrl = baseUrl;
        ClientResource.bindGlobalArgument(ConstDefine.UrlResourceConst.URL_RESOURCE_KEY, getStoreUrl());
    }

    /**
     * A null or empty base URL falls back to the formal-environment "news" URL plus "v0.1/". A
     * trailing slash is then added if missing, so "…/api" becomes "…/api/" and RequireUrl's "news"
     * appends as a path segment. The result is written back into mBaseUrl.
     */
    private String getStoreUrl() {
        if (TextUtils.isEmpty(mBaseUrl)) {
            mBaseUrl = UrlFactory.getUrl("news", ProtocolConstant.ENV_TYPE.FORMAL) + "v0.1/";
        }

        if (!TextUtils.isEmpty(mBaseUrl) && !mBaseUrl.endsWith("/")) {
            mBaseUrl = mBaseUrl + "/";
        }
        return mBaseUrl;
    }
}
