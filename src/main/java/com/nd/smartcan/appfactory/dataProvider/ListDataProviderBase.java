/*
 * Base for list providers that leaves the name, filters and no-argument query to subclasses and
 * answers the paged query with null unless overridden.
 */
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.dataProvider.outInterface.ICursor;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IListDataProvider;

import java.util.Map;

/**
 * 列表数据提供者的基类
 */
public abstract class ListDataProviderBase implements IListDataProvider {

    public ListDataProviderBase() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** 默认不支持分页查询 */
    @Override
    public ICursor query(Map<String, String> whereCon, int page, int pageSize) {
        // Callers of the paged query must handle a null cursor.
        return null;
    }
}
