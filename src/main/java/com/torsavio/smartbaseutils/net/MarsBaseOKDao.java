/*
 * Base for request classes built on OkHttp. A subclass gives its resource URI and makes the
 * request in doNet, failing with MarsNetException.
 */
package com.torsavio.smartbaseutils.net;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 基于 OkHttp 的请求基类：子类给出地址并在 doNet 中发出请求
 *
 * @param <Resp> 响应
 * @param <Req>  请求
 */
public abstract class MarsBaseOKDao<Resp, Req> {
    private static final int TIMEOUT_SECONDS = 30;

    /**
     * 子类首次请求时用 buildClient() 建立，之后复用
     */
    protected OkHttpClient okHttpClient;

    /**
     * Returns the builder, not a client, so a subclass can add settings before build. The connect,
     * read and write timeouts are each 30 seconds.
     */
    protected OkHttpClient.Builder buildClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS);
    }

    protected abstract String getResourceUri();

    protected abstract Resp doNet(Req request) throws MarsNetException;
}
