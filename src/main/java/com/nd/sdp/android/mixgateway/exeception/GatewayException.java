/*
 * Checked failure of a gateway request. The one-argument and cause constructors mark it as a
 * gateway error; the two-argument constructor lets the caller choose.
 */
package com.nd.sdp.android.mixgateway.exeception;

/**
 * 网关请求失败。isGatewayError 为 true 表示网关本身出错（计入错误监控，可能暂停网关）。
 */
public class GatewayException extends Exception {

    private final boolean gatewayError;

    public GatewayException(String message) {
        this(message, true);
    }

    public GatewayException(String message, boolean gatewayError) {
        super(message);
        this.gatewayError = gatewayError;
    }

    public GatewayException(Throwable cause) {
        // Reuses the cause's message; a null cause leaves the message null.
        super(cause == null ? null : cause.getMessage(), cause);
        this.gatewayError = true;
    }

    public boolean isGatewayError() {
        return gatewayError;
    }
}
