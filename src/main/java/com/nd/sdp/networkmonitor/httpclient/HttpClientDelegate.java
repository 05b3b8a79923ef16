/*
 * Hooks Apache HttpClient calls through overloaded static _dispatch methods that fill one
 * NetworkRecord per call. The request overload records the URL, method, headers, network type and
 * DNS time, adds trace headers, and wraps any request body. The response overload stores the
 * status code and Content-Length, then wraps the body, so the received size and the save come
 * later, when the body is read or written. The Throwable overload closes the record as failed and
 * saves it at once. The HttpContext and generic overloads return their argument untouched.
 */
package com.nd.sdp.networkmonitor.httpclient;

import com.nd.apm.MafLog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.networkmonitor.ApmHttpNetworkMonitorPlugin;
import com.nd.sdp.networkmonitor.NetworkCommon;
import com.nd.sdp.networkmonitor.Utils;
import com.nd.sdp.networkmonitor.collect.NetworkRecord;

import java.net.InetAddress;
import java.net.UnknownHostException;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpEntityEnclosingRequest;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.entity.HttpEntityWrapper;
import org.apache.http.message.BasicHeader;
import org.apache.http.protocol.HttpContext;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpClientDelegate {

    public HttpClientDelegate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // HttpContext
    public static HttpContext _dispatch(HttpContext contex, NetworkRecord transferData) {
        return contex;
    }

    // request
    public static HttpUriRequest _dispatch(HttpUriRequest request, NetworkRecord nr) {
        // rawUrl keeps the whole request URI, query included, and params gets everything after the
        // first '?'; for example /a?x=1&y=2 gives x=1&y=2.
        String rawUrl = "";
        String params = "";
        if (request.getRequestLine() != null) {
            rawUrl = request.getRequestLine().getUri();
            if (rawUrl.contains("?")) {
                int pos = rawUrl.indexOf("?");
                params = rawUrl.substring(pos + 1);
            }
        }
        nr.setCallStart(System.currentTimeMillis());
        //初始化
        nr.setTimestamp(System.currentTimeMillis());
        nr.setHostname(Utils.getHost(request.getRequestLine().getUri()));
        nr.setMethod(request.getRequestLine().getMethod());
        // Headers are stored here before wrapPlutoHeader adds the trace headers. inspectHeaders
        // below then replaces them with the full set, so the record ends up with the added headers
        // as well.
        nr.setHeaders(toJson(request.getAllHeaders()));
        nr.setUrl(rawUrl);
        nr.getFirstIndex().setUrl(rawUrl);
        nr.setParams(params);
        nr.addStack("HttpClient");
        wrapPlutoHeader(request);
        HttpClientUtils.inspectHeaders(nr, request.getAllHeaders());
        nr.setNetwork_type(NetworkCommon.getNetworkType(ApmHttpNetworkMonitorPlugin.getContext()));
        // The DNS lookup runs synchronously at this point, so the calling thread waits for it
        // before the request is sent.
        calculateDns(Utils.getHost(rawUrl), nr);


        // requestStart gives three phase times one shared timestamp; the response overload later
        // overwrites first arrival.
        HttpClientUtils.requestStart(nr);
        // Only requests that carry a non-null entity are wrapped, so the bytes sent are counted as
        // that entity is written.
        if (request instanceof HttpEntityEnclosingRequest) {
            HttpEntityEnclosingRequest rawRequest = (HttpEntityEnclosingRequest) request;
            if (rawRequest.getEntity() != null) {
                rawRequest.setEntity(new HttpRequestEntityImpl(rawRequest.getEntity(), nr));
            }
        }
        return request;
    }

    /**
     * Times a host lookup by resolving the name. The end time is set both on success and on
     * UnknownHostException, so a failed lookup still gets a duration.
     */
    private static void calculateDns(String url, NetworkRecord nr) {
        nr.getFirstIndex().setDnsStart(System.currentTimeMillis());
        try {
            InetAddress.getAllByName(url);
            nr.getFirstIndex().setDnsEnd(System.currentTimeMillis());
        } catch (UnknownHostException e) {
            nr.getFirstIndex().setDnsEnd(System.currentTimeMillis());
            e.printStackTrace();
        }
    }

    /**
     * Copies the headers into a JSON object keyed by header name. A repeated name keeps only its
     * last value, because put replaces the earlier entry, and an empty array gives {}.
     */
    private static JSONObject toJson(Header[] headerList) {
        JSONObject result = new JSONObject();
        if (headerList.length == 0) {
            return result;
        }
        for (Header header : headerList) {
            try {
                result.put(header.getName(), header.getValue());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // response
    public static HttpResponse _dispatch(HttpResponse response, NetworkRecord transferData) {
        // First arrival is overwritten with the time the response reached this method, replacing
        // the value set by requestStart.
        transferData.getFirstIndex().setFirstArrival(System.currentTimeMillis());
        transferData.setStatus_code(response.getStatusLine().getStatusCode());
        try {
            // Only the first Content-Length header is used, and length stays 0 without one. A
            // non-numeric value also leaves length at 0.
            Header[] headers = response.getHeaders("Content-Length");
            long length = 0;
            if (headers.length > 0) {
                try {
                    length = Long.parseLong(headers[0].getValue().trim());
                    transferData.setRcvSize(length);
                } catch (NumberFormatException e) {
                    length = 0;
                }
            }
            // Each non-null entity is swapped for a counting wrapper, chosen by whether it is an
            // HttpEntityWrapper. The parsed header length is passed along, and
            // HttpResponseEntityImpl prefers a positive header length over the bytes it counts.
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                if (entity instanceof HttpEntityWrapper) {
                    MafLog.log(response.getEntity().toString());
                    response.setEntity(new HttpResponseEntityWrapperImpl(response, transferData, length));
                } else {
                    MafLog.log(response.getEntity().toString());
                    response.setEntity(new HttpResponseEntityImpl(response, transferData, length));
                }
            }
        } catch (Throwable e) {
            transferData.setCallFail(System.currentTimeMillis());
            transferData.addStack(Utils.convertExceptionStack(e));
        }
        return response;
    }

    /**
     * Fallback for any other argument type: it returns the value without recording anything.
     * Overload resolution picks the more specific methods above whenever the static type matches
     * one of them.
     */
    public static <T> T _dispatch(T response, NetworkRecord transferData) {
        return response;
    }


    // 异常
    public static void _dispatch(Throwable e, NetworkRecord transferData) {
        transferData.addStack(Utils.convertExceptionStack(e));
        long time = System.currentTimeMillis();
        transferData.getFirstIndex().setRequestFail(time);
        transferData.getFirstIndex().setResponseHeaderEnd(time);
        transferData.setCallEnd(time);
        transferData.setStatus_code(NetworkCommon.calStatusCode(e, transferData.getStatus_code()));
        MafLog.log("HttpClient save");
        NetworkCommon.save(transferData);
    }

    /**
     * The three trace headers are added only when Pinpoint-TraceID is absent, so a request that
     * already carries a trace ID, or passes through here twice, gets no duplicates.
     */
    public static void wrapPlutoHeader(HttpUriRequest request) {
        if (!request.containsHeader("Pinpoint-TraceID")) {
            request.addHeader(new BasicHeader("Pinpoint-ProxyApp", NetworkCommon.getAppName()));
            request.addHeader(new BasicHeader("Pinpoint-TraceID", Utils.getPinpoint_TraceID()));
            request.addHeader(new BasicHeader("Pinpoint-SpanID", Utils.getPinpoint_SpanID()));
        }
    }
}
