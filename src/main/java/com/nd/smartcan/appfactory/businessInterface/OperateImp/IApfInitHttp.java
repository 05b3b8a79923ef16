package com.nd.smartcan.appfactory.businessInterface.OperateImp;

/**
 * AppFactory 初始化需要的网络接口（由 AppFactoryConfig.Builder.ApfInitHttp 传入）
 */
public interface IApfInitHttp {
}
