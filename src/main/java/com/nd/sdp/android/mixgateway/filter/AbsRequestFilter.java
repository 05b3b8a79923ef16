/*
 * Base for filters that decide, request by request, whether a request may go through the gateway;
 * getName defaults to the subclass's simple name.
 */
package com.nd.sdp.android.mixgateway.filter;

import com.nd.sdp.android.mixgateway.gateway.RequestX;

/**
 * 请求过滤器：返回 false 的请求不走网关。
 */
public abstract class AbsRequestFilter {

    public abstract boolean filter(RequestX requestX);

    public String getName() {
        return getClass().getSimpleName();
    }
}
