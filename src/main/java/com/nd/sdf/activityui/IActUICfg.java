package com.nd.sdf.activityui;

/**
 * 活动界面的配置：由组件给出服务地址与定位失败时的去向
 */
public interface IActUICfg {

    /**
     * 活动服务的根地址（以 "/" 结尾），未配置时为空
     */
    String getActBaseUrl();

    /**
     * 定位失败时是否进入地图选点
     */
    boolean isGoToMapWhenLocateFailed();
}
