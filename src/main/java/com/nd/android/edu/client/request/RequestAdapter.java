/*
 * Gives EduRequestHandler one view of a pending request of any type: it reads the host and
 * headers, adds headers, then builds the final request, and rebuild runs that whole pass on the
 * adapter itself.
 */
package com.nd.android.edu.client.request;

import android.content.Context;

import com.nd.android.edu.client.EduRequestHandler;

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

    /** 放上 e-learning 请求头（EduRequestHandler）后的请求 */
    default Target rebuild(Context ctx) {
        return EduRequestHandler.INSTANCE.handleRequest(ctx, this);
    }
}
