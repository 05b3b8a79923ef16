package com.nd.smartcan.core.security;

import com.nd.smartcan.core.restful.ResourceException;

/**
 * 请求失败的处理
 */
public interface ErrorHandler {

    /**
     * @return 1 表示已处理（如刷新了令牌），请求需要重发；0 表示不处理
     */
    int handle(IRequestDelegate requestDelegate, ResourceException exception);
}
