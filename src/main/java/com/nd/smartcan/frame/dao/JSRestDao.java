/*
 * Sends one REST call for a JS interface through a new ClientResource. It also remembers the trace
 * id of the latest call on this instance, and each call overwrites it.
 */
package com.nd.smartcan.frame.dao;

import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * JS 接口发起的 REST 请求：记录最近一次请求的 trace id，供出错时返回给页面
 */
public class JSRestDao {

    private String mTraceId;

    /**
     * @param method 0 GET, 1 POST, 2 PUT, 3 DELETE, 7 PATCH
     * @return 响应体
     */
    public String request(String url, int method, Map<String, Object> bindParams, Object body,
                          Map<String, Object> options) throws DaoException {
        ClientResource cr = new ClientResource(url);
        cr.bindArgument(bindParams);
        cr.setOptions(options);
        if (body != null) {
            cr.addField(body);
        }
        try {
            switch (method) {
                case 1:
                    return cr.post();
                case 2:
                    return cr.put();
                case 3:
                    return cr.delete();
                case 7:
                    return cr.patch();
                // Any method code other than 1, 2, 3 or 7, including 0 and unknown values, is sent
                // as GET.
                default:
                    return cr.get();
            }
        } catch (ResourceException e) {
            throw new DaoException(e);
        } finally {
            // This runs on both success and failure, so after a DaoException, getTraceId returns
            // the id of the request that just failed.
            mTraceId = cr.getTraceId();
        }
    }

    public String getTraceId() {
        return mTraceId;
    }
}
