package com.nd.sdp.uc.adapter.interceptor;

/**
 * 拦截器接口类，所有的拦截器都应该实现该接口
 */
public interface Interceptor {

    /**
     * 执行拦截操作
     * @param interceptorParam 拦截参数
     * @param callback 拦截结果回调
     */
    void process(InterceptorParam interceptorParam, InterceptorCallback callback);
}
