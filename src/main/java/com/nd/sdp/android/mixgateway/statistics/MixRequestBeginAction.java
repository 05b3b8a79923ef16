/*
 * Wraps a mix-request begin event as an RxJava Action1. create captures the app id and request,
 * and call later passes them, with the callback it receives, to
 * StatisticsEventCenter.notifyMixRequestBegin.
 */
package com.nd.sdp.android.mixgateway.statistics;

import com.nd.sdp.android.mixgateway.gateway.RequestX;

import rx.functions.Action1;

final class MixRequestBeginAction implements Action1<IStatisticsCallback> {

    private final String appId;
    private final RequestX request;

    private MixRequestBeginAction(String appId, RequestX request) {
        this.appId = appId;
        this.request = request;
    }

    public static Action1<IStatisticsCallback> create(String appId, RequestX request) {
        return new MixRequestBeginAction(appId, request);
    }

    @Override
    public void call(IStatisticsCallback callback) {
        StatisticsEventCenter.notifyMixRequestBegin(appId, request, callback);
    }
}
