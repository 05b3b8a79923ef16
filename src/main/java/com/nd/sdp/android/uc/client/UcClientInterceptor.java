package com.nd.sdp.android.uc.client;

import android.support.annotation.NonNull;

import com.nd.android.smartcan.network.NetworkRequest;

import java.util.Map;

/**
 * 客户端请求头的定制：UcClient 发出请求前，ClientResourceAdapter 把默认请求头（Accept、ele101_dns 等）交给它，
 * 子类可在其中增改，返回后逐个加到请求上
 */
public class UcClientInterceptor {

    /**
     * @param request 即将发出的请求
     * @param headers 将加到请求上的请求头，可改
     */
    public void onRebuildHeaders(@NonNull NetworkRequest request, @NonNull Map<String, String> headers) {
        // 默认保留已有请求头
    }
}
