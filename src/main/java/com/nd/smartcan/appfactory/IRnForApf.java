package com.nd.smartcan.appfactory;

/**
 * 给 RN 提供初始化函数的口子（由 AppFactoryConfig.Builder.RnForApf 传入）
 */
public interface IRnForApf {
}
