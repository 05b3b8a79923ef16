/*
 * A callback run for a request before sending; throwing ResourceException stops the remaining
 * handlers.
 */
package com.nd.smartcan.core.security;

import com.nd.smartcan.core.restful.ResourceException;

/**
 * 请求发出前的处理（如添加业务请求头）
 */
public interface BeforeSendHandler {

    void handle(IRequestDelegate requestDelegate) throws ResourceException;
}
