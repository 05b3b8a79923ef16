/*
 * Host-supplied settings read by ActSdkCfg: the base URL and the map fallback.
 */
package com.nd.sdp.entiprise.activity.sdk;

public interface IActSdkCfg {
    /**
     * 获取活动URL
     */
    String getActBaseUrl();

    /**
     * 定位失败时，是否跳转地图选点
     */
    boolean isGoToMapWhenLocateFailed();
}
