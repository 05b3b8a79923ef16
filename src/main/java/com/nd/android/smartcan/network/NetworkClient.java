package com.nd.android.smartcan.network;

import com.nd.android.smartcan.network.exception.PerformException;

import org.apache.http.HttpResponse;

/**
 * 执行网络请求
 */
public interface NetworkClient {

    /**
     * @return 2xx 响应
     * @throws PerformException 网络错误，或非 2xx 响应（可由 getResponse 取得）
     */
    HttpResponse performRequest(NetworkRequest request) throws PerformException;
}
