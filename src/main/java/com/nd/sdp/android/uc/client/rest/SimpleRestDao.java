package com.nd.sdp.android.uc.client.rest;

import com.nd.sdp.android.uc.client.UcClientInterceptor;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.dao.RestDao;

import retrofit.client.Request;
import retrofit.client.Response;

/**
 * 一个地址上的 RestDao：把一个 Retrofit 请求经 ClientResource（ClientResourceAdapter）发出，带上本 Dao 的附加请求头
 */
public class SimpleRestDao extends RestDao<String> {

    private final String mResourceUri;

    /**
     * @param host 服务地址，可为空串
     * @param path 在其下的地址（host 为空串时为完整地址）
     */
    public SimpleRestDao(String host, String path) {
        mResourceUri = host + path;
    }

    @Override
    protected String getResourceUri() {
        return mResourceUri;
    }

    /**
     * @param request       Retrofit 请求（它的地址为准）
     * @param componentName 发出请求的组件，失败上报用；null 为基础组件
     * @param interceptor   请求头的定制，可为 null
     * @throws UnSupportException 请求不能经 ClientResource 发出（调用方走旧流程）
     */
    public Response request(Request request, String componentName, UcClientInterceptor interceptor)
            throws UnSupportException, ResourceException {
        ClientResourceAdapter adapter = new ClientResourceAdapter(request, componentName, interceptor);
        if (!getTraceInfo().isEmpty()) {
            adapter.addHeader(getTraceInfo());
        }
        return adapter.request();
    }
}
