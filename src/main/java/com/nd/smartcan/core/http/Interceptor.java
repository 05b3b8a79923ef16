/*
 * Each interceptor gets a Chain holding the current request and its extended delegate. The request
 * passed to proceed becomes the next link's request, and the returned HttpResponse climbs back
 * through every earlier link.
 */
package com.nd.smartcan.core.http;

import com.nd.android.smartcan.network.NetworkRequest;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.core.security.IExtendedRequestDelegate;

import org.apache.http.HttpResponse;

/**
 * ClientResource 请求的拦截器：可修改请求，调用 chain.proceed 继续，或直接返回结果
 */
public interface Interceptor {

    HttpResponse intercept(Chain chain) throws ResourceException;

    interface Chain {

        NetworkRequest getNetworkRequest();

        IExtendedRequestDelegate getExtendedRequestDelegate();

        HttpResponse proceed(NetworkRequest request) throws ResourceException;
    }
}
