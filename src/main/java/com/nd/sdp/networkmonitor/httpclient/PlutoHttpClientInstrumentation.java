package com.nd.sdp.networkmonitor.httpclient;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.networkmonitor.ApmHttpNetworkMonitorPlugin;
import com.nd.sdp.networkmonitor.collect.NetworkRecord;

import java.io.IOException;

import org.apache.http.HttpHost;
import org.apache.http.HttpRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

public class PlutoHttpClientInstrumentation {

    public PlutoHttpClientInstrumentation() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Request-only overload: the request is dispatched before execute runs, and the response after
     * it returns.
     */
    public static HttpResponse execute(HttpClient instance, HttpUriRequest request) throws IOException,
            ClientProtocolException {
        // The flag is read on each call, so switching monitoring off takes effect on the next
        // request, and no record is created.
        if (!ApmHttpNetworkMonitorPlugin.isHttpClientEnable()) {
            return instance.execute(request);
        }
        // One record collects everything about this single call and is handed to each _dispatch,
        // tying the request, the response and any failure together.
        final NetworkRecord transferData = new NetworkRecord();
        try {
            return HttpClientDelegate._dispatch(instance.execute(HttpClientDelegate._dispatch(request, transferData)),
                    transferData);
        } catch (ClientProtocolException e) {
            HttpClientDelegate._dispatch(e, transferData);
            throw e;
        } catch (IOException e) {
            HttpClientDelegate._dispatch(e, transferData);
            throw e;
        }
    }

    /**
     * Java evaluates arguments left to right, so the request is dispatched before the context.
     */
    public static HttpResponse execute(HttpClient instance, HttpUriRequest request, HttpContext context)
            throws IOException, ClientProtocolException {
        if (!ApmHttpNetworkMonitorPlugin.isHttpClientEnable()) {
            return instance.execute(request, context);
        }
        final NetworkRecord transferData = new NetworkRecord();
        try {
            return HttpClientDelegate._dispatch(
                    instance.execute(HttpClientDelegate._dispatch(request, transferData),
                            HttpClientDelegate._dispatch(context, transferData)), transferData);
        } catch (ClientProtocolException e) {
            HttpClientDelegate._dispatch(e, transferData);
            throw e;
        } catch (IOException e) {
            HttpClientDelegate._dispatch(e, transferData);
            throw e;
        }
    }

    /**
     * Host-and-request overload: the target is dispatched before the request.
     */
    public static HttpResponse execute(HttpClient instance, HttpHost target, HttpRequest request)
            throws IOException, ClientProtocolException {
        if (!ApmHttpNetworkMonitorPlugin.isHttpClientEnable()) {
            return instance.execute(target, request);
        }
        final NetworkRecord transferData = new NetworkRecord();
        try {
            return HttpClientDelegate._dispatch(
                    instance.execute(HttpClientDelegate._dispatch(target, transferData),
                            HttpClientDelegate._dispatch(request, transferData)), transferData);
        } catch (ClientProtocolException e) {
            HttpClientDelegate._dispatch(e, transferData);
            throw e;
        } catch (IOException e) {
            HttpClientDelegate._dispatch(e, transferData);
            throw e;
        }
    }

    /**
     * Dispatch order follows the parameter order: target, then request, then context.
     */
    public static HttpResponse execute(HttpClient instance, HttpHost target, HttpRequest request, HttpContext context)
            throws IOException, ClientProtocolException {
        if (!ApmHttpNetworkMonitorPlugin.isHttpClientEnable()) {
            return instance.execute(target, request, context);
        }
        final NetworkRecord transferData = new NetworkRecord();
        try {
            return HttpClientDelegate._dispatch(instance.execute(HttpClientDelegate._dispatch(target, transferData),
                    HttpClientDelegate._dispatch(request, transferData),
                    HttpClientDelegate._dispatch(context, transferData)), transferData);
        } catch (ClientProtocolException e) {
            HttpClientDelegate._dispatch(e, transferData);
            throw e;
        } catch (IOException e) {
            HttpClientDelegate._dispatch(e, transferData);
            throw e;
        }
    }

    /**
     * Handler overload: the handler is also passed through _dispatch with the record, and the
     * value that goes through the final _dispatch is the handler's result of type T, not an
     * HttpResponse.
     */
    public static <T> T execute(HttpClient instance, HttpUriRequest request, ResponseHandler<? extends T> handler)
            throws IOException, ClientProtocolException {
        if (!ApmHttpNetworkMonitorPlugin.isHttpClientEnable()) {
            return instance.execute(request, handler);
        }
        final NetworkRecord transferData = new NetworkRecord();
        try {
            return HttpClientDelegate._dispatch(
                    instance.execute(HttpClientDelegate._dispatch(request, transferData),
                            HttpClientDelegate._dispatch(handler, transferData)), transferData);
        } catch (ClientProtocolException e) {
            HttpClientDelegate._dispatch(e, transferData);
            throw e;
        } catch (IOException e) {
            HttpClientDelegate._dispatch(e, transferData);
            throw e;
        }
    }

    /**
     * Same as the handler overload above, with the context dispatched last.
     */
    public static <T> T execute(HttpClient instance, HttpUriRequest request, ResponseHandler<? extends T> handler,
            HttpContext context) throws IOException, ClientProtocolException {
        if (!ApmHttpNetworkMonitorPlugin.isHttpClientEnable()) {
            return instance.execute(request, handler, context);
        }
        final NetworkRecord transferData = new NetworkRecord();
        try {
            return HttpClientDelegate._dispatch(
                    instance.execute(HttpClientDelegate._dispatch(request, transferData),
                            HttpClientDelegate._dispatch(handler, transferData),
                            HttpClientDelegate._dispatch(context, transferData)), transferData);
        } catch (ClientProtocolException e) {
            HttpClientDelegate._dispatch(e, transferData);
            throw e;
        } catch (IOException e) {
            HttpClientDelegate._dispatch(e, transferData);
            throw e;
        }
    }

    /**
     * Target, request and handler are dispatched in that order before execute.
     */
    public static <T> T execute(HttpClient instance, HttpHost target, HttpRequest request,
            ResponseHandler<? extends T> handler) throws IOException, ClientProtocolException {
        if (!ApmHttpNetworkMonitorPlugin.isHttpClientEnable()) {
            return instance.execute(target, request, handler);
        }
        final NetworkRecord transferData = new NetworkRecord();
        try {
            return HttpClientDelegate._dispatch(
                    instance.execute(HttpClientDelegate._dispatch(target, transferData),
                            HttpClientDelegate._dispatch(request, transferData),
                            HttpClientDelegate._dispatch(handler, transferData)), transferData);
        } catch (ClientProtocolException e) {
            HttpClientDelegate._dispatch(e, transferData);
            throw e;
        } catch (IOException e) {
            HttpClientDelegate._dispatch(e, transferData);
            throw e;
        }
    }

    /**
     * Fullest overload: all four non-client arguments share the one record and are dispatched in
     * parameter order.
     */
    public static <T> T execute(HttpClient instance, HttpHost target, HttpRequest request,
            ResponseHandler<? extends T> handler, HttpContext context)
            throws IOException, ClientProtocolException {
        if (!ApmHttpNetworkMonitorPlugin.isHttpClientEnable()) {
            return instance.execute(target, request, handler, context);
        }
        final NetworkRecord transferData = new NetworkRecord();
        try {
            return HttpClientDelegate._dispatch(
                    instance.execute(HttpClientDelegate._dispatch(target, transferData),
                            HttpClientDelegate._dispatch(request, transferData),
                            HttpClientDelegate._dispatch(handler, transferData),
                            HttpClientDelegate._dispatch(context, transferData)), transferData);
        } catch (ClientProtocolException e) {
            HttpClientDelegate._dispatch(e, transferData);
            throw e;
        } catch (IOException e) {
            HttpClientDelegate._dispatch(e, transferData);
            throw e;
        }
    }
}
