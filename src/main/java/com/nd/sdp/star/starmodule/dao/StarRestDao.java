/*
 * Sends GET and POST calls through ClientResource, splitting the caller's parameter map into
 * request headers and URL template arguments. Both methods work on a copy, so removing the headers
 * entry never changes the caller's map. A null map sends the URL as given, with no headers and no
 * bound arguments.
 */
package com.nd.sdp.star.starmodule.dao;

import com.nd.smartcan.core.restful.ClientResource;

import java.util.HashMap;
import java.util.Map;

/**
 * 通过 ClientResource 发出的 REST 请求。参数表中 "$headers" 项是请求头，其余项绑定到地址中的 ${key}
 */
public class StarRestDao {
    public static final String KEY_HEADERS = "$headers";

    public <T> T doGet(String url, Map<String, Object> params, Class<T> cls) throws Exception {
        ClientResource resource = new ClientResource(url);
        if (params != null) {
            Map<String, Object> args = new HashMap<String, Object>(params);
            // The headers entry is taken out of the copy so that it is not also bound as a URL
            // argument; a value that is not a Map is dropped. Keys and values go through
            // String.valueOf.
            Object headers = args.remove(KEY_HEADERS);
            if (headers instanceof Map) {
                for (Map.Entry<?, ?> header : ((Map<?, ?>) headers).entrySet()) {
                    resource.addHeader(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
                }
            }
            if (!args.isEmpty()) {
                resource.bindArgument(args);
            }
        }
        return resource.get(cls);
    }

    /**
     * POST：body 以 JSON 发出，参数表的用法同 doGet
     */
    public <T> T doPost(String url, Object body, Map<String, Object> params, Class<T> cls) throws Exception {
        ClientResource resource = new ClientResource(url);
        if (params != null) {
            Map<String, Object> args = new HashMap<String, Object>(params);
            Object headers = args.remove(KEY_HEADERS);
            if (headers instanceof Map) {
                for (Map.Entry<?, ?> header : ((Map<?, ?>) headers).entrySet()) {
                    resource.addHeader(String.valueOf(header.getKey()), String.valueOf(header.getValue()));
                }
            }
            if (!args.isEmpty()) {
                resource.bindArgument(args);
            }
        }
        // A null body uses the post overload without a body; any other object is sent as the
        // request body.
        return body == null ? resource.post(cls) : resource.post(body, cls);
    }
}
