package com.nd.sdp.uc.adapter.interceptor;

/**
 * 拦截结果回调
 */
public interface InterceptorCallback {

    /**
     * 返回继续操作
     * @param postcard 拦截参数
     */
    void onContinue(InterceptorParam postcard);

    /**
     * 返回中断操作
     * @param e 中断原因
     */
    void onInterrupt(Throwable e);
}
