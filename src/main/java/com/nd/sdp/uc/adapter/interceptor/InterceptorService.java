package com.nd.sdp.uc.adapter.interceptor;

/**
 * 拦截器服务顶层接口
 */
public interface InterceptorService {

    /**
     * 执行拦截操作
     * @param interceptorParam 拦截参数
     * @param callback 拦截结果回调
     */
    void doInterceptions(InterceptorParam interceptorParam, InterceptorCallback callback);

}
