/*
 * Pairs an integer code with a description; the constants fix the connector codes 1000 to 1003 and
 * a 409 for version mismatch.
 */
package com.nd.smartcan.core.restful;

/**
 * 请求状态：HTTP 状态码，或 1000 起的连接错误码
 */
public class Status {

    public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED = new Status(1000, "网络连接失败");
    public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT = new Status(1001, "网络连接超时");
    public static final Status CONNECTOR_ERROR_UNKNOWN = new Status(1002, "未知的连接错误");
    public static final Status CUSTOMIZE_CANCLE_BY_INTERCEPTOR = new Status(1003, "请求被拦截器取消");
    public static final Status CLIENT_ERROR_CLIENT_NOT_MATCH = new Status(409, "客户端版本与服务端不匹配");

    private final int mCode;
    private final String mDescription;

    /**
     * Status(503) describes itself as "HTTP 503", so toString gives "503 HTTP 503".
     */
    public Status(int code) {
        this(code, "HTTP " + code);
    }

    public Status(int code, String description) {
        mCode = code;
        mDescription = description;
    }

    public int getCode() {
        return mCode;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * Only 2xx counts: 200 and 299 succeed, while 300 and every connector code fail.
     */
    public boolean isSuccess() {
        return mCode >= 200 && mCode < 300;
    }

    /**
     * 连接错误码：1000 到 1099（未连上服务端，无 HTTP 状态）
     */
    public static boolean isConnectorError(int code) {
        // A pure range check, so the constants 1000 to 1003 qualify and the 409 constant does not.
        return code >= 1000 && code <= 1099;
    }

    @Override
    public String toString() {
        return mCode + " " + mDescription;
    }
}
