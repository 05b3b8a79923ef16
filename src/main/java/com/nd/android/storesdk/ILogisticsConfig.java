package com.nd.android.storesdk;

/**
 * 物流服务域名配置，由组件在初始化时提供
 */
public interface ILogisticsConfig {
    /**
     * 物流服务的地址，以"/"结尾
     */
    String getLogisticsUrl();
}
