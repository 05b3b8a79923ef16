/*
 * Defers a request-begin statistics event: create stores the request, and call hands it with the
 * supplied callback to StatisticsEventCenter.notifyRequestBegin. Unlike the mix actions, it
 * carries no app id.
 */
package com.nd.sdp.android.mixgateway.statistics;

import com.nd.sdp.android.mixgateway.gateway.RequestX;

import rx.functions.Action1;

final class RequestBeginAction implements Action1<IStatisticsCallback> {

    private final RequestX request;

    private RequestBeginAction(RequestX request) {
        this.request = request;
    }

    public static Action1<IStatisticsCallback> create(RequestX request) {
        return new RequestBeginAction(request);
    }

    @Override
    public void call(IStatisticsCallback callback) {
        StatisticsEventCenter.notifyRequestBegin(request, callback);
    }
}
