/*
 * Holds the error types of the REST sender; the private constructor keeps it from being
 * instantiated.
 */
package com.nd.sdp.android.uc.client.rest;

import com.nd.smartcan.core.restful.ResourceException;

import java.io.IOException;

/**
 * UcClient 的 REST 发送方的错误
 */
public final class UcRestClient {

    private UcRestClient() {
    }

    /**
     * 未连上服务端（ResourceException 的连接错误）：Retrofit 把它当网络错误交给调用方
     */
    public static class NetworkConnectException extends IOException {

        public NetworkConnectException(ResourceException cause) {
            // The message is the ResourceException's status description, and the exception is kept
            // as the cause.
            super(cause.getStatus().getDescription(), cause);
        }
    }
}
