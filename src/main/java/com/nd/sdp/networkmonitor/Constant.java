/*
 * Holds shared constants for the network monitor: a per-thread trace id builder, a request id
 * counter, and nested classes for HTTP header names, HTTP library labels, and call trace event
 * names and keys. The nested classes are inner classes but hold only static final compile-time
 * constants, so callers read them as Constant.Pinpoint.HEAD_Pinpoint_TraceID and so on, without
 * creating an instance.
 */
package com.nd.sdp.networkmonitor;

import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicInteger;

public final class Constant {

    public Constant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取当前请求的TRACEID
     */
    final static public String getTraceID() {
        // The id depends only on the current thread, so repeated calls on the same thread give the
        // same id. Threads with different ids give different ids.
        Thread thread = Thread.currentThread();
        ThreadGroup tg = thread.getThreadGroup(); // 获取线程组的实例
        // The id concatenates the thread group's name and hash with the thread's name and id. For
        // example, group "main" with hash 12345 and thread "main" with id 1 give "main12345main1".
        // With no group (a thread that has ended), the thread's own name, hash and id are used.
        return (tg != null) ? tg.getName() + tg.hashCode() + thread.getName() + thread.getId() : thread.getName() + thread.hashCode() + thread.getId();
}

/**
 * 用于各请求之间的自增唯一ID
 */
final static public AtomicInteger requestIdCounter = new AtomicInteger(1);

/**
 * Pinpoint http header
 */
final public class Pinpoint {
    /**
     * These are HTTP header names, sent as literal strings.
     */
    public static final String HEAD_Pinpoint_ProxyApp = "Pinpoint-ProxyApp";
    public static final String HEAD_Pinpoint_TraceID = "Pinpoint-TraceID";
    public static final String HEAD_Pinpoint_SpanID = "Pinpoint-SpanID";

    public Pinpoint() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

/**
 * http请求库类型
 */
final public class HttpLibType {
    /**
     * Labels that identify which HTTP client library produced a record.
     */
    public static final String URLCONNECTION = "UrlConnection";
    public static final String HTTPCLIENT = "HttpClient";
    public static final String OKHTTP = "OKHttp";

    public HttpLibType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}

final public class CallTrace {
    /**
     * Names for the timing points of a single HTTP call, from callStart through callEnd, plus the
     * two failure events.
     */
    public static final String callStart = "callStart";
    public static final String dnsStart = "dnsStart";
    public static final String dnsEnd = "dnsEnd";
    public static final String secureConnectStart = "secureConnectStart";
    public static final String secureConnectEnd = "secureConnectEnd";
    public static final String requestStart = "requestStart";
    public static final String requestEnd = "requestEnd";
    public static final String responseHeaderStart = "responseHeaderStart";
    public static final String responseHeaderEnd = "responseHeaderEnd";
    public static final String responseFirstArrival = "responseFirstArrival";
    public static final String callEnd = "callEnd";
    public static final String callFailed = "callFailed";
    public static final String requestFail = "requestFail";

    /**
     * Key names for attaching the url, request, response and throwable to a call trace.
     */
    public static final String KEY_URL = "url";
    public static final String KEY_REQUEST = "request";
    public static final String KEY_RESPONSE = "response";
    public static final String KEY_THROWABLE = "throwable";

    public CallTrace() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
}
