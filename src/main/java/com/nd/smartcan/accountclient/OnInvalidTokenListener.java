/*
 * Single-method callback registered with UCManager under a tag and removed by listener instance.
 */
package com.nd.smartcan.accountclient;

/**
 * 登录令牌失效（刷新也失败）时的回调
 */
public interface OnInvalidTokenListener {

    void onInvalidToken();
}
