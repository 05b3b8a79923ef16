package com.nd.smartcan.core.security;

/**
 * 发送过滤器：启用时在每个请求发出前调用，返回 true 取消该请求
 */
public interface SendInterceptor {

    boolean intercept();
}
