/*
 * Fetches one organization by id through the framework's CacheDao, storing results in the uc cache
 * database. get builds the org_id parameter that fills the ${org_id} placeholder in the detail
 * API.
 */
package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.accountclient.common.UCClientConst;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.utils.UcApiHelper;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.datalayer.db.IDbInfo;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * 组织信息（网络缓存一天）
 */
public class OrganizationCacheDao extends CacheDao<Organization> {

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // 86400 is one day, matching the class comment. org_id is both the URL placeholder and the
        // key field.
        return super.getDefaultDetailDefine().withApi("${UCBaseUrl}organizations/${org_id}")
                .withKeyField("org_id").withExpire(86400);
    }

    public Organization get(long orgId) throws DaoException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("org_id", orgId);
        return get(getDefaultDetailDataLayer(), param);
    }

    @Override
    public Api getApi() {
        // Passes the "cache" name and the class's simple name, "Organization", to the shared
        // helper.
        return UcApiHelper.getUcApi("cache", Organization.class.getSimpleName());
    }

    @Override
    protected IDbInfo getSelfDbInfo() {
        return UCClientConst.UC_CACHE_DB_INFO;
    }
}
