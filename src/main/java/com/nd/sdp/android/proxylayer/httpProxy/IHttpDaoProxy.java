package com.nd.sdp.android.proxylayer.httpProxy;

import com.nd.sdp.android.proxylayer.ProxyException;

import java.util.Map;

/**
 * IHttpDaoProxy of the IM SDK: the REST calls that the proxy layer hands to its creator's dao
 * (AppFactoryDao). The calls with a header map are used by the IM core; a dao that sends no
 * headers (the friend SDK's BaseDao) implements only the calls without them.
 */
public interface IHttpDaoProxy {
    <R> R get(String uri, Map<String, Object> param, Class<R> returnClass) throws ProxyException;

    <R> R put(String uri, Object data, Map<String, Object> param, Class<R> returnClass) throws ProxyException;

    <R> R post(String uri, Object data, Map<String, Object> param, Class<R> returnClass) throws ProxyException;

    <R> R patch(String uri, Object data, Map<String, Object> param, Class<R> returnClass) throws ProxyException;

    <R> R delete(String uri, Map<String, Object> param, Class<R> returnClass) throws ProxyException;

    default <R> R get(String uri, Map<String, Object> param, Map<String, String> header, Class<R> returnClass) throws ProxyException {
        throw new UnsupportedOperationException("this dao sends no headers");
    }

    default <R> R put(String uri, Object data, Map<String, Object> param, Map<String, String> header, Class<R> returnClass) throws ProxyException {
        throw new UnsupportedOperationException("this dao sends no headers");
    }

    default <R> R post(String uri, Object data, Map<String, Object> param, Map<String, String> header, Class<R> returnClass) throws ProxyException {
        throw new UnsupportedOperationException("this dao sends no headers");
    }

    default <R> R patch(String uri, Object data, Map<String, Object> param, Map<String, String> header, Class<R> returnClass) throws ProxyException {
        throw new UnsupportedOperationException("this dao sends no headers");
    }

    default <R> R delete(String uri, Map<String, Object> param, Map<String, String> header, Class<R> returnClass) throws ProxyException {
        throw new UnsupportedOperationException("this dao sends no headers");
    }
}
