package com.nd.hy.android.elearning.mystudy.request;

/**
 * Retrofit interface of the live-course gateway (emylearn_live_gateway_host); it holds only the calls the module makes.
 */
public interface LiveGatewayClientApi {
}
