/*
 * Base OkHttp interceptor that, before each request, runs the URL through ClientResourceSimulate
 * to get MAF headers and a trace id. Subclasses supply per-URL options through provideOptions and
 * receive the trace id through handTrace; intercept is final, so those two methods are the only
 * hooks. The rebuilt request is sent, then SecurityDelegate's IMafRetrofitHandler, if one is set,
 * may replace the response.
 */
package com.nd.smartcan.core.restful;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.http.IMafRetrofitHandler;
import com.nd.smartcan.core.security.SecurityDelegate;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.Header;

/**
 * OkHttp的拦截器 MAF基本拦截器，后续扩展可 MafInterceptor
 */

public abstract class MafInterceptor implements Interceptor {
    /**
     * Tag for the debug output of log(), which prints only while mShowLog is true; setShowLog
     * turns it on.
     */
    static final String TAG = MafInterceptor.class.getSimpleName();

    /**
     * 是否输出打印信息
     */
    boolean mShowLog = false;

    public MafInterceptor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 拷贝的数据类
     */
    public static class TraceInfo {
        /**
         * Holds the trace id from ClientResource together with the URL it was made for; both are
         * set once in the constructor.
         */
        private  String mTraceInfo;//拷贝的TraceId
        private String mOriginUrl;//原始url

        public String getTraceInfo() {
            return mTraceInfo;
        }

        public String getOriginUrl() {
            return mOriginUrl;
        }

        public TraceInfo(String traceInfo, String originUrl) {
            mTraceInfo = traceInfo;
            mOriginUrl = originUrl;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private void log(String tag, String logString) {
        if (mShowLog) {
            Logger.d(tag, logString);
        }
    }

    /**
     * 返回http method对应的MAF方法值，未知方法按GET处理
     */
    static int methodStringToInt(String method) {
        // Maps the HTTP method name to the MAF method number passed to handleRequest: GET 0, POST
        // 1, PUT 2, DELETE 3, HEAD 4, OPTIONS 5, TRACE 6, PATCH 7. Any other name, for example
        // "CONNECT", gives 0, the same value as GET.
        int nMethod;
        switch (method) {
            case "GET": {
                nMethod = 0;
            }
            break;
            case "POST": {
                nMethod = 1;
            }
            break;
            case "PUT": {
                nMethod = 2;
            }
            break;
            case "DELETE": {
                nMethod = 3;
            }
            break;
            case "HEAD": {
                nMethod = 4;
            }
            break;
            case "OPTIONS": {
                nMethod = 5;
            }
            break;
            case "TRACE": {
                nMethod = 6;
            }
            break;
            case "PATCH": {
                nMethod = 7;
            }
            break;
            default:
                nMethod = 0;
                break;
        }
        return nMethod;
    }

    /**
     * 拦截器重写intercept
     */
    @Override
    public final Response intercept(Chain chain) throws IOException {
        log(TAG, "intercept ...");
        Request originalRequest = chain.request();
        String method = originalRequest.method();
        log(TAG, "origin request =" + originalRequest.toString());
        // A fresh ClientResourceSimulate is built for each request from the full original URL; the
        // options come from the subclass and are applied only when it returns a non-null map.
        ClientResource cr = new ClientResourceSimulate(originalRequest.url().toString());
        Map<String, Object> options = provideOptions(originalRequest.url().toString());
        int mafMethod = methodStringToInt(method);
        if (options != null) {
            cr.setOptions(options);
        }

        try {
            // A ResourceException is only logged, and the request still goes out with whatever
            // headers and trace id the resource holds afterwards.
            cr.handleRequest(mafMethod, true);
        } catch (ResourceException e) {
            Logger.e(TAG, "APF" + e.getMessage());
        }

        String traceid = cr.getTraceId();
        log(TAG, "traceId=" + traceid);
        //将traceid的数据发送出去
        handTrace(new TraceInfo(traceid, originalRequest.url().toString()));
        List<Header> eHeaders = cr.getHeader();
        Request.Builder requestBuilder = originalRequest.newBuilder();
        if (eHeaders != null) {
            for (Header header : eHeaders) {
                log(TAG, "header.name=" + header.getName() + " header.value=" + header.getValue());
                // header() replaces any existing header of the same name, so headers from
                // ClientResource win over those on the original request.
                requestBuilder.header(header.getName(), header.getValue());
            }
        }
        Request request = requestBuilder.build();
        log(TAG, "new request =" + request.toString());
        Response response = chain.proceed(request);

        // The external handler sees the request as actually sent, including the added headers.
        IMafRetrofitHandler mafRetrofitHandler = SecurityDelegate.getInstance().getMafRetrofitHandler();
        if (mafRetrofitHandler != null) {
            Logger.d(TAG, "由外部处理请求和结果");
            try {
                response = mafRetrofitHandler.process(request, response);
            } catch (Exception e) {
                // If the handler throws, the exception is only logged and the unprocessed response
                // is returned.
                Logger.d(TAG, e.getMessage());
            }
        }
        return response;
    }

    public void setShowLog(boolean showLog) {
        mShowLog = showLog;
    }

    /**
     * 回调返回
     *
     * @param traceInfo
     */
    public abstract void handTrace(TraceInfo traceInfo);

    /**
     * 由Provider给出放在CR中的信息
     *
     * @return 放在CR中的信息
     */
    public abstract Map<String, Object> provideOptions(String url);
}
