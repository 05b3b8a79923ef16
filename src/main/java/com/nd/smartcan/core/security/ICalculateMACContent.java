package com.nd.smartcan.core.security;

/**
 * 按当前登录计算请求的认证头（MAC 令牌）内容
 */
public interface ICalculateMACContent {

    /**
     * @param isExpire 令牌是否已过期
     * @return Authorization 头的值；未登录时为空串
     */
    String getMACContent(IRequestDelegate request, boolean isExpire);
}
