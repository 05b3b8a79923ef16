/*
 * Base class that every gateway extends; HackMixGateway is the implementation that fails every
 * request before init.
 */
package com.nd.sdp.android.mixgateway;

import android.support.v4.util.Pair;

import com.nd.sdp.android.mixgateway.converter.TypeConverter;
import com.nd.sdp.android.mixgateway.exeception.GatewayException;
import com.nd.sdp.android.mixgateway.filter.AbsRequestFilter;
import com.nd.sdp.android.mixgateway.gateway.RequestX;
import com.nd.sdp.android.mixgateway.gateway.ResponseX;

import java.io.IOException;
import java.util.List;

import rx.Observable;

/**
 * 合包网关的接口：启停、同步请求（合入一个批次发往网关）、事务与请求过滤。
 */
public abstract class MixBase {

    /**
     * Package-private, like requestGateway, so only classes in this package can implement or call
     * these two.
     */
    abstract boolean hasInit();

    public abstract void start();

    public abstract void stop();

    public abstract boolean isRunning();

    /**
     * The converting form can also throw IOException, from turning the response body into R.
     */
    public abstract <R> R request(RequestX request, TypeConverter<R> converter) throws GatewayException, IOException;

    public abstract ResponseX request(RequestX request) throws GatewayException;

    public abstract Transaction begin();

    public abstract void addRequestFilter(AbsRequestFilter requestIgnore);

    /**
     * @return 所有过滤器都放行时为 true，即可以走网关
     */
    public abstract boolean filter(RequestX requestX);

    public abstract void addIgnoreHost(String host);

    /**
     * Takes a batch of (key, request) pairs and emits each response paired with a key; errors
     * arrive through the Observable.
     */
    abstract Observable<Pair<String, ResponseX>> requestGateway(List<Pair<String, RequestX>> requestPairs);
}
