/*
 * Gives access to the application's data center through getDataCenter.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;

/**
 * 数据接口
 */
public interface IApfData {

    IDataCenter getDataCenter();
}
