/*
 * Implementation of UcClientHandler that only logs. Failed requests and error statuses are written
 * to the log, and responses are passed through unchanged.
 */
package com.nd.sdp.android.uc.client;

import android.util.Log;

import com.nd.smartcan.core.restful.ResourceException;

import retrofit.client.Client;
import retrofit.client.Request;
import retrofit.client.Response;

/**
 * 记下失败的请求；旧流程的响应原样返回，失败状态记入日志
 */
public class UcClientHandlerImpl implements UcClientHandler {

    /**
     * Tag for both log methods, so filtering on "UcClient" shows every line.
     */
    private static final String TAG = "UcClient";

    @Override
    public void handleResourceException(Client client, Request request, ResourceException exception) {
        // The message holds the method, URL, status code and message. exception.getStatus() must
        // be non-null here, or building the message throws.
        Log.w(TAG, request.getMethod() + " " + request.getUrl() + " failed: " + exception.getStatus().getCode()
                + " " + exception.getMessage());
    }

    @Override
    public Response checkResponse(Client client, Response response, Request request) {
        // A status of 400 or above, which covers client and server errors, is logged. Lower codes
        // pass without a log line.
        if (response.getStatus() >= 400) {
            Log.w(TAG, request.getMethod() + " " + request.getUrl() + " answered " + response.getStatus()
                    + " " + response.getReason());
        }
        // The same response object is returned in every case, so this never changes what the
        // caller sees.
        return response;
    }
}
