/*
 * Contract for handling client request results. A failed request is passed to
 * handleResourceException, and responses from the older path go through checkResponse, which
 * returns the response to use.
 */
package com.nd.sdp.android.uc.client;

import com.nd.smartcan.core.restful.ResourceException;

import retrofit.client.Client;
import retrofit.client.Request;
import retrofit.client.Response;

/**
 * EduClientCompat 请求结果的处理：请求失败时先交给它，走旧流程得到的响应也由它检查后返回
 */
public interface UcClientHandler {

    /**
     * This method receives the client, the failed request and the exception, and returns nothing.
     */
    void handleResourceException(Client client, Request request, ResourceException exception);

    /**
     * Whatever this returns is what the caller receives in place of the response.
     */
    Response checkResponse(Client client, Response response, Request request);
}
