/*
 * Defers a request-end event that carries only an app id; call forwards that id and the given
 * callback to StatisticsEventCenter.notifyRequestEnd.
 */
package com.nd.sdp.android.mixgateway.statistics;

import rx.functions.Action1;

final class RequestEndAction implements Action1<IStatisticsCallback> {

    private final String appId;

    private RequestEndAction(String appId) {
        this.appId = appId;
    }

    public static Action1<IStatisticsCallback> create(String appId) {
        return new RequestEndAction(appId);
    }

    @Override
    public void call(IStatisticsCallback callback) {
        StatisticsEventCenter.notifyRequestEnd(appId, callback);
    }
}
