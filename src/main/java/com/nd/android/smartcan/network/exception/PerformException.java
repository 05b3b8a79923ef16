/*
 * Checked failure of a request. It carries either the cause of a transport error or the non-2xx
 * HttpResponse, never both.
 */
package com.nd.android.smartcan.network.exception;

import org.apache.http.HttpResponse;

/**
 * 请求执行失败：网络错误（有 cause，无响应）或服务端返回非 2xx（有响应）
 */
public class PerformException extends Exception {

    private static final long serialVersionUID = 1L;

    private final transient HttpResponse mResponse;

    public PerformException(HttpResponse response) {
        // The message is the status line, e.g. "HTTP/1.1 404 Not Found" for a response built by
        // NetworkClientOkImpl.
        super(response == null ? null : String.valueOf(response.getStatusLine()));
        mResponse = response;
    }

    public PerformException(Throwable cause) {
        super(cause);
        mResponse = null;
    }

    /**
     * @return 服务端的响应（实体可重复读取），网络错误时为 null
     */
    public HttpResponse getResponse() {
        return mResponse;
    }
}
