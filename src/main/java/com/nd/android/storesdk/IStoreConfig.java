package com.nd.android.storesdk;

/**
 * 商城服务域名配置，由组件在初始化时提供
 */
public interface IStoreConfig {
    /**
     * 商城服务的地址，以"/"结尾
     */
    String getStoreUrl();
}
