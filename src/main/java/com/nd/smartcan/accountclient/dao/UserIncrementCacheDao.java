/*
 * Defines how an organization's users are pulled page by page into the increment-cache database,
 * keyed and sorted by user_id. OrganizationIncrementCacheDao triggers it with an org_id parameter
 * and counts its table.
 */
package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.accountclient.common.UCClientConst;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.accountclient.utils.UcApiHelper;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.datalayer.db.IDbInfo;
import com.nd.smartcan.frame.dao.IncrementCacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

/**
 * 组织内用户的本地增量数据
 */
public class UserIncrementCacheDao extends IncrementCacheDao<User> {

    @Override
    protected DataSourceDefine getDefaultListDefine() {
        // org_id comes from the caller's params, while start, count and timestamp are filled by
        // the framework for paging and incremental updates. Pages hold 150 users, and data expires
        // after 24 * 3600 = 86400, one day.
        return super.getDefaultListDefine()
                .withApi("${UCBaseUrl}organizations/${org_id}/users?$offset=${__start}&update_time=${__timestamp}&$limit=${__count}")
                .withKeyField("user_id")
                .withSortField("user_id")
                .withExpire(24 * 3600)
                .withLastPageCondition(0)
                .withPagesize(150);
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    public Api getApi() {
        return UcApiHelper.getUcApi("increment_cache", User.class.getSimpleName());
    }

    @Override
    protected IDbInfo getSelfDbInfo() {
        return UCClientConst.UC_INCREMENT_CACHE_DB_INFO;
    }
}
