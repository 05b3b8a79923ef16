package com.nd.android.edu.client.request;

/**
 * 一个待发请求的读写视图：EduRequestHandler 经它读主机与请求头、改请求头，再取回改好的请求
 *
 * @param <Target> 请求的类型
 */
public interface RequestAdapter<Target> {

    String getHost();

    String getHeader(String key);

    RequestAdapter<Target> putHeader(String key, String value);

    Target buildTarget();
}
