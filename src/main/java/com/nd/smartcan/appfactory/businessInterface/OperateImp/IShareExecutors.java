package com.nd.smartcan.appfactory.businessInterface.OperateImp;

/**
 * 二方包提供的线程池（由 AppFactoryConfig.Builder.ShareExecutors 传入）
 */
public interface IShareExecutors {
}
