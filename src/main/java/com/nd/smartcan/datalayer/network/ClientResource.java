/*
 * Subclass of the core ClientResource that exposes the raw HTTP response of a request. It passes
 * the method code straight to the inherited handleRequest.
 */
package com.nd.smartcan.datalayer.network;

import com.nd.smartcan.core.restful.ResourceException;

import org.apache.http.HttpResponse;

/**
 * 数据层使用的 ClientResource：直接取回原始响应
 */
public class ClientResource extends com.nd.smartcan.core.restful.ClientResource {

    public ClientResource(String uri) {
        super(uri);
    }

    /**
     * @param method 0 GET, 1 POST, 2 PUT, 3 DELETE, 7 PATCH ...
     */
    public HttpResponse handelRequest(int method) throws ResourceException {
        return handleRequest(method);
    }
}
