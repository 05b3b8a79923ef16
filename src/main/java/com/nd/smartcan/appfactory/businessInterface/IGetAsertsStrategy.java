package com.nd.smartcan.appfactory.businessInterface;

/**
 * 读取 assets 中配置时使用的前缀文件夹（语言）策略
 */
public interface IGetAsertsStrategy {

    String getLocalConfig();
}
