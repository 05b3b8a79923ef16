package com.nd.smartcan.appfactory.businessInterface;

/**
 * 组件代理（由 IApfComponent.registerCmpDelegate 注册）
 */
public interface ICmpDelegateInterface {
}
