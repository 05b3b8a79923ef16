/*
 * Carries one request's outcome back to its caller; each constructor sets one field and leaves the
 * other null.
 */
package com.nd.sdp.android.mixgateway;

import com.nd.sdp.android.mixgateway.exeception.GatewayException;
import com.nd.sdp.android.mixgateway.exeception.InternalException;
import com.nd.sdp.android.mixgateway.gateway.ResponseX;

/**
 * 一个请求的结果：网关返回的应答，或网关出错。
 */
class RequestCallbackEntity {

    final ResponseX mResponse;
    final GatewayException mException;

    RequestCallbackEntity(ResponseX response) {
        mResponse = response;
        mException = null;
    }

    RequestCallbackEntity(GatewayException exception) {
        mResponse = null;
        mException = exception;
    }

    /**
     * @return 有可用的应答时为 true
     * @throws GatewayException 网关出错，或应答本身是业务错误（InternalException，带状态码与内容）
     */
    boolean checkAndHandleError() throws GatewayException {
        // Checks run in this order: a gateway exception is rethrown first, then a missing response
        // gives false, then a status of 400 or more becomes an InternalException. So a 404 throws
        // InternalException(404, body), while 200 or 399 returns true.
        if (mException != null) {
            throw mException;
        }
        if (mResponse == null) {
            return false;
        }
        if (mResponse.getStatus() >= 400) {
            throw new InternalException(mResponse.getStatus(), mResponse.getBody());
        }
        return true;
    }
}
