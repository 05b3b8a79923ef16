/*
 * Builds the common gateway errors, a new instance on each call.
 */
package com.nd.sdp.android.mixgateway.exeception;

/**
 * 常用的网关错误。
 */
public final class ExceptionsUtils {

    private ExceptionsUtils() {
    }

    /**
     * gatewayError is false here, while the one-argument constructor used by invalidResultError
     * sets it to true.
     */
    public static GatewayException notRunningError() {
        return new GatewayException("mix gateway is not running", false);
    }

    public static GatewayException invalidResultError(String message) {
        return new GatewayException("invalid gateway result: " + message);
    }
}
