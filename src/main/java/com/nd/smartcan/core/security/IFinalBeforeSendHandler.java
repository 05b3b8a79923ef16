/*
 * A single last hook before sending; SecurityDelegate keeps one at a time and passes it the
 * extended request.
 */
package com.nd.smartcan.core.security;

import com.nd.smartcan.core.restful.ResourceException;

/**
 * 请求发出前最后一步处理（如计算认证头）
 */
public interface IFinalBeforeSendHandler {

    void handle(IExtendedRequestDelegate request) throws ResourceException;
}
