/*
 * Acts as the gateway before init. It reports itself as not initialized and not running, and lets
 * no request through the filter. Every request fails with the not-running error.
 */
package com.nd.sdp.android.mixgateway;

import android.support.v4.util.Pair;

import com.nd.sdp.android.mixgateway.converter.TypeConverter;
import com.nd.sdp.android.mixgateway.exeception.ExceptionsUtils;
import com.nd.sdp.android.mixgateway.exeception.GatewayException;
import com.nd.sdp.android.mixgateway.filter.AbsRequestFilter;
import com.nd.sdp.android.mixgateway.gateway.RequestX;
import com.nd.sdp.android.mixgateway.gateway.ResponseX;

import java.util.List;

import rx.Observable;

/**
 * init 之前的网关占位：未初始化、不运行，任何请求都不走网关（filter 为 false，request 抛出未运行错误）。
 */
class HackMixGateway extends MixBase {

    @Override
    boolean hasInit() {
        return false;
    }

    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }

    @Override
    public boolean isRunning() {
        return false;
    }

    /**
     * Both request forms throw the not-running error, whose gatewayError flag is false, so callers
     * can tell it apart from a real gateway failure.
     */
    @Override
    public <R> R request(RequestX request, TypeConverter<R> converter) throws GatewayException {
        throw ExceptionsUtils.notRunningError();
    }

    @Override
    public ResponseX request(RequestX request) throws GatewayException {
        throw ExceptionsUtils.notRunningError();
    }

    /**
     * Still hands out a Transaction, so code that opens one before init does not fail at begin().
     */
    @Override
    public Transaction begin() {
        return new Transaction();
    }

    @Override
    public void addRequestFilter(AbsRequestFilter requestIgnore) {
    }

    /**
     * Returning false keeps every request off the gateway, per the contract of MixBase.filter.
     */
    @Override
    public boolean filter(RequestX requestX) {
        return false;
    }

    @Override
    public void addIgnoreHost(String host) {
    }

    /**
     * Reports the failure through onError of the returned Observable instead of throwing at the
     * call.
     */
    @Override
    Observable<Pair<String, ResponseX>> requestGateway(List<Pair<String, RequestX>> requestPairs) {
        return Observable.error(ExceptionsUtils.notRunningError());
    }
}
