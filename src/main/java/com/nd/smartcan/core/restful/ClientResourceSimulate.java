/*
 * A ClientResource whose network step returns null instead of sending, so only its request
 * building and interceptor work runs.
 */
package com.nd.smartcan.core.restful;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.android.smartcan.network.NetworkClientOkImpl;

import org.apache.http.HttpResponse;

/**
 * 只走 ClientResource 的拦截器链、不真正发出请求的 ClientResource：
 * 用于给其它 HTTP 客户端（OkHttp 拦截器）计算要附加的请求头
 */
public class ClientResourceSimulate extends ClientResource {

    public ClientResourceSimulate(String uri) {
        super(uri);
    }

    @Override
    protected HttpResponse performRequest(NetworkClientOkImpl networkClientOkImpl, NetworkRequest request) {
        // Nothing is sent, so callers get a null response.
        return null;
    }
}
