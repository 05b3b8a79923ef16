/*
 * An Interceptor that also reports an int flag through getFlag.
 */
package com.nd.smartcan.core.http;

/**
 * 框架内部的拦截器
 */
public interface IApfInterceptor extends Interceptor {

    int getFlag();
}
