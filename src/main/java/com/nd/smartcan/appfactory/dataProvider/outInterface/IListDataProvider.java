/*
 * Contract for a named list provider that returns cursors, either over all rows or filtered by
 * conditions and paged.
 */
package com.nd.smartcan.appfactory.dataProvider.outInterface;

import java.util.List;
import java.util.Map;

/**
 * 列表数据提供者
 */
public interface IListDataProvider {

    String getProviderName();

    List<String> getProviderFilter();

    ICursor query();

    ICursor query(Map<String, String> whereCon, int page, int pageSize);
}
