package com.nd.sdp.android.palyingrewardsdk;

/**
 * 打赏服务输入参数接口
 */
public interface IPlayRewardConfigInterface {

    /**
     * 获取当前用户的uid
     *
     * @return uid
     */
    long getCurrentUid();


    /**
     * 获取API 域名
     *
     * @return API 域名
     */
    String getPlayRewardUrl();
}
