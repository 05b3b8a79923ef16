/*
 * Package-private hook that receives each finished batch of keyed requests for sending.
 */
package com.nd.sdp.android.mixgateway;

import android.support.v4.util.Pair;

import com.nd.sdp.android.mixgateway.gateway.RequestX;

import java.util.List;

/**
 * 收到合好的一包请求（键, 请求）时执行。
 */
interface OperatorCallback {
    void doRequest(List<Pair<String, RequestX>> requestPairs);
}
