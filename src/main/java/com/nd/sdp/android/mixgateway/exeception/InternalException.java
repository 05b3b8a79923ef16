/*
 * Keeps a failed request's status code and body, and passes gatewayError false, so isGatewayError
 * reports false for it.
 */
package com.nd.sdp.android.mixgateway.exeception;

/**
 * 被合包的某个请求本身失败（服务端返回错误状态），不是网关的错误。
 */
public class InternalException extends GatewayException {

    private final int status;
    private final String body;

    public InternalException(int status, String body) {
        super("request failed with status " + status + ": " + body, false);
        this.status = status;
        this.body = body;
    }

    public int getStatus() {
        return status;
    }

    public String getBody() {
        return body;
    }
}
