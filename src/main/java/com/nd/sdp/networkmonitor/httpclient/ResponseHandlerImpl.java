/*
 * Adapter that ties a ResponseHandler to a NetworkRecord. Each response is first passed to
 * HttpClientDelegate._dispatch with the record, then to the wrapped handler, whose result is
 * returned unchanged.
 */
package com.nd.sdp.networkmonitor.httpclient;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.networkmonitor.collect.NetworkRecord;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;

/**
 * Records the response in the NetworkRecord before handing it to the wrapped handler.
 */
public final class ResponseHandlerImpl<T> implements ResponseHandler<T> {
    private final ResponseHandler<T> impl;
    private final NetworkRecord transferData;

    private ResponseHandlerImpl(ResponseHandler<T> impl, final NetworkRecord transferData) {
        this.impl = impl;
        this.transferData = transferData;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public T handleResponse(HttpResponse httpResponse) throws ClientProtocolException, IOException {
        // Runs before the wrapped handler, so the response is dispatched even if that handler
        // later throws.
        HttpClientDelegate._dispatch(httpResponse, transferData);
        return impl.handleResponse(httpResponse);
    }

    /**
     * The cast only narrows the wildcard for the constructor, and the returned handler yields
     * whatever the wrapped handler yields.
     */
    @SuppressWarnings("unchecked")
    public static <T> ResponseHandler<? extends T> wrap(final ResponseHandler<? extends T> impl, final
    NetworkRecord transferData) {
        return new ResponseHandlerImpl<T>((ResponseHandler<T>) impl, transferData);
    }
}
