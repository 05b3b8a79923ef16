package com.nd.android.store.exception;

/**
 * 商城请求失败的原因
 */
public enum ErrorCode {
    /**
     * 没有可用的网络
     */
    APP_NO_NETWORK
}
