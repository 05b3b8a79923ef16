/*
 * Holds an app id and a gateway exception as an RxJava action; each call passes them, with the
 * callback it receives, to StatisticsEventCenter.notifyMixRequestError.
 */
package com.nd.sdp.android.mixgateway.statistics;

import com.nd.sdp.android.mixgateway.exeception.GatewayException;

import rx.functions.Action1;

final class MixRequestErrorAction implements Action1<IStatisticsCallback> {

    private final String appId;
    private final GatewayException exception;

    private MixRequestErrorAction(String appId, GatewayException exception) {
        this.appId = appId;
        this.exception = exception;
    }

    /**
     * Static factory returning the action typed as Action1, so callers depend only on the RxJava
     * interface.
     */
    public static Action1<IStatisticsCallback> create(String appId, GatewayException exception) {
        return new MixRequestErrorAction(appId, exception);
    }

    @Override
    public void call(IStatisticsCallback callback) {
        StatisticsEventCenter.notifyMixRequestError(appId, exception, callback);
    }
}
