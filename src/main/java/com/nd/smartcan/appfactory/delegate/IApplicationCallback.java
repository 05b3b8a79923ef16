package com.nd.smartcan.appfactory.delegate;

/**
 * 应用回调，经 IApfApplication.registerApplicationCallback 注册
 */
public interface IApplicationCallback {
}
