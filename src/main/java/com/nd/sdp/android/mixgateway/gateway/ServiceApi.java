/*
 * Retrofit interface for the gateway: one POST per batch with the caller's headers, emitting the
 * reply body as a string.
 */
package com.nd.sdp.android.mixgateway.gateway;

import java.util.List;
import java.util.Map;

import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import rx.Observable;

/**
 * 网关接口：一次提交一包请求，返回网关结果的 JSON 文本。
 */
interface ServiceApi {

    @POST("v0.1/agent")
    Observable<String> agent(@Body List<RequestX> requests, @HeaderMap Map<String, String> headers);
}
