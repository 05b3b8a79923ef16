// Stand-in for the maker's after-sale SDK (not in the repository): holds the after-sale server
// configuration and binds its address for the SDK's requests (${afterSaleBaseURL}).
package com.nd.android.aftersalesdk;

import android.text.TextUtils;

import com.nd.smartcan.core.restful.ClientResource;

/**
 * 售后服务配置管理
 */
public enum AfterSaleConfigManager {
    INSTANCE;

    public static final String URL_RESOURCE_KEY = "afterSaleBaseURL";

    private IAfterSaleConfig mConfig;

    /**
     * 设置售后配置；地址未配置时只保存配置，不绑定地址
     */
    public void setConfig(IAfterSaleConfig config) {
        mConfig = config;
        String url = config == null ? null : config.getUrl();
        if (!TextUtils.isEmpty(url)) {
            ClientResource.bindGlobalArgument(URL_RESOURCE_KEY, url);
        }
    }

    public IAfterSaleConfig getConfig() {
        return mConfig;
    }
}
