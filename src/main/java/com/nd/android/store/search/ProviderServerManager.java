/*
 * Registers an IStoreConfig with the store SDK. Its getStoreUrl reads the store service base URL
 * from the app's service configuration for the store component.
 */
package com.nd.android.store.search;

import android.text.TextUtils;

import com.nd.android.storesdk.ConfigManager;
import com.nd.android.storesdk.IStoreConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * 全局搜索可能在商城组件初始化前加载商城的搜索提供者：此时从商城组件的服务配置取商城服务地址
 */
public enum ProviderServerManager {
    INSTANCE;

    private static final String STORE_COMPONENT_ID = "com.nd.social.socialshop";
    private static final String STORE_URL = "socialshop_host_url";

    /**
     * 把商城服务地址交给商城 SDK
     */
    public void initServiceUrl() {
        // The URL is looked up on every getStoreUrl call, not once here, so it reflects the
        // configuration at the moment the SDK asks.
        ConfigManager.INSTANCE.setStoreConfig(new IStoreConfig() {
            @Override
            public String getStoreUrl() {
                IConfigManager configManager = AppFactory.instance().getConfigManager();
                // A missing config manager or a missing store service bean leaves the URL null.
                IConfigBean bean = configManager == null ? null : configManager.getServiceBean(STORE_COMPONENT_ID);
                String url = bean == null ? null : bean.getProperty(STORE_URL, null);
                // Ensures a trailing slash so paths can be appended: a value ending in "api"
                // becomes "api/", while null or empty is returned unchanged.
                if (!TextUtils.isEmpty(url) && !url.endsWith("/")) {
                    url += "/";
                }
                return url;
            }
        });
    }
}
