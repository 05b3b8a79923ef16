/*
 * Receives gateway request statistics from StatisticsEventCenter: plain request begin and end,
 * plus per-request begin, result or error inside a batch.
 */
package com.nd.sdp.android.mixgateway.statistics;

import com.nd.sdp.android.mixgateway.exeception.GatewayException;
import com.nd.sdp.android.mixgateway.gateway.RequestX;
import com.nd.sdp.android.mixgateway.gateway.ResponseX;

/**
 * 网关请求的统计回调。
 */
public interface IStatisticsCallback {

    void onRequestBegin(RequestX request);

    void onRequestEnd(String alias);

    void onMixRequestBegin(String mixGroupId, RequestX request);

    void onMixRequestEnd(String alias, ResponseX response);

    void onMixRequestError(String alias, GatewayException exception);
}
