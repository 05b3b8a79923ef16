/*
 * Stand-in for the maker's social common SDK: keeps the short-URL service configuration.
 */
package com.nd.social.commonsdk;

public enum ShortUrlConfigManager {
    INSTANCE;

    private IShortUrlConfig mStoreConfig;

    public void setStoreConfig(IShortUrlConfig config) {
        mStoreConfig = config;
    }

    public IShortUrlConfig getStoreConfig() {
        return mStoreConfig;
    }
}
