/*
 * Captures an app id and the mix response when create is called. When call runs with a statistics
 * callback, it forwards all three to StatisticsEventCenter.notifyMixRequestEnd; the private
 * constructor leaves create as the only way to build one.
 */
package com.nd.sdp.android.mixgateway.statistics;

import com.nd.sdp.android.mixgateway.gateway.ResponseX;

import rx.functions.Action1;

final class MixRequestEndAction implements Action1<IStatisticsCallback> {

    private final String appId;
    private final ResponseX response;

    private MixRequestEndAction(String appId, ResponseX response) {
        this.appId = appId;
        this.response = response;
    }

    public static Action1<IStatisticsCallback> create(String appId, ResponseX response) {
        return new MixRequestEndAction(appId, response);
    }

    @Override
    public void call(IStatisticsCallback callback) {
        StatisticsEventCenter.notifyMixRequestEnd(appId, response, callback);
    }
}
