package com.nd.smartcan.core.security;

/**
 * 发送前的请求，供认证等处理读取与添加请求头
 */
public interface IRequestDelegate {

    /**
     * @return 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6 TRACE, 7 PATCH
     */
    int getMethod();

    void setRequestHead(String key, String value);

    String getHost();

    String getURI();
}
