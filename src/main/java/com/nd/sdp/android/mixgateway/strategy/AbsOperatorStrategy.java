package com.nd.sdp.android.mixgateway.strategy;

import android.support.v4.util.Pair;

import com.nd.sdp.android.mixgateway.gateway.RequestX;

import java.util.List;

import rx.Observable;

/**
 * 合包策略：把逐个到来的请求合成一包一包的请求列表。
 */
public abstract class AbsOperatorStrategy implements Observable.Operator<List<Pair<String, RequestX>>, Pair<String, RequestX>> {
}
