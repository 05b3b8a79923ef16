package com.nd.uc.account.bean;

/**
 *          MAC Token数据信息
 */

public interface MacToken {

    /**
     * MAC Token ID
     */
    String getAccessToken();

    /**
     * MAC Key
     */
    String getMacKey();

    /**
     * Mac Algorithm
     */
    String getMacAlgorithm();

    /**
     * 失效时间
     */
    long getExpireAt();

    /**
     * 服务端时间戳
     */
    long getServiceTime();

    /**
     * 刷新时使用的refresh_token
     */
    String getRefreshToken();
}
