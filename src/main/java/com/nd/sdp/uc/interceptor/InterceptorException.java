package com.nd.sdp.uc.interceptor;

/**
 * 拦截器或者处理拦截异常时抛出此异常，借此结束后续拦截流程并且携带异常信息返回
 */
public class InterceptorException extends Exception{
	/**
     * 拦截器或者处理异常时抛出此异常，借此结束后续拦截并携带异常信息返回
     * @param detailMessage Exception Message
     */
    public InterceptorException(String detailMessage) {
        // The message becomes the exception message that onInterrupt receives.
        super(detailMessage);
    }
}
