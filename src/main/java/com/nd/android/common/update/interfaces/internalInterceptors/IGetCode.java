/*
 * Single accessor for a check interceptor's result code, as a string.
 */
package com.nd.android.common.update.interfaces.internalInterceptors;

/**
 * 检查更新拦截器返回的结果码
 */
public interface IGetCode {
    String getCode();
}
