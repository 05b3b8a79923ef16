package com.nd.smartcan.appfactory.businessInterface.Operate;

/**
 * 外部 scheme 唤起时带来的页面地址
 */
public interface IApfSchemeUri {

    void clear();
}
