package com.nd.smartcan.appfactory;

/**
 * RN 相关私有方法的口子（由 AppFactoryConfig.Builder.RnForPrivateMethod 传入）
 */
public interface IRnForPrivateMethod {
}
