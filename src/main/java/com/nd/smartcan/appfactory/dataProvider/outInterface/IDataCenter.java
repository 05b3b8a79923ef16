/*
 * Registry contract where components publish key-value and list providers and look them up by
 * provider name or by filter name. Registration takes the abstract base classes, while lookups
 * return the provider interfaces. Each lookup also has a deprecated overload that takes a
 * componentId as well.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.ListDataProviderBase;

import java.util.List;

/**
 * 数据中心：组件在这里发布与查找数据提供者
 */
public interface IDataCenter {

    void addKvDataProvider(KvDataProviderBase kvDataProviderBase);

    void addListDataProvider(ListDataProviderBase listDataProviderBase);

    IKvDataProvider getKvProvider(String name);

    @Deprecated
    IKvDataProvider getKvProvider(String name, String componentId);

    IListDataProvider getListProvider(String name);

    @Deprecated
    IListDataProvider getListProvider(String name, String componentId);

    List<IKvDataProvider> queryKvProviderByFilter(String filterName);

    @Deprecated
    List<IKvDataProvider> queryKvProviderByFilter(String filterName, String componentId);

    List<IListDataProvider> queryListProviderByFilter(String filterName);

    @Deprecated
    List<IListDataProvider> queryListProviderByFilter(String filterName, String componentId);
}
