package com.nd.sdf.activityui.images;

/**
 * 网络状态改变的接口回调
 */
public interface INetStateChangeCallback {
    /**
     * 网络不可用
     */
    void netIsNotAvailable();

    /**
     * wifi连接之后
     */
    void afterWifiConnected();

    /**
     * 移动网络连接之后
     */
    void afterMobileConnected();
}
