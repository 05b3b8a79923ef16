/*
 * Fetches a user's extension data for one realm through CacheDao, keeping results in the uc cache
 * database. get fills user_id and realm into the detail URL and lets the caller ask for a forced
 * refresh. No key field is set here, unlike the organization cache.
 */
package com.nd.smartcan.accountclient.dao;

import com.nd.smartcan.accountclient.common.UCClientConst;
import com.nd.smartcan.accountclient.model.UserRealm;
import com.nd.smartcan.accountclient.utils.UcApiHelper;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.datalayer.db.IDbInfo;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.Map;

/**
 * 用户在某个域的扩展信息（网络缓存一天）
 */
class UserRealmCacheDao extends CacheDao<UserRealm> {

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // 86400 is one day, matching the class comment; both placeholders must come from get's
        // parameters.
        return super.getDefaultDetailDefine().withApi("${UCBaseUrl}users/${user_id}/realms/${realm}")
                .withExpire(86400);
    }

    UserRealm get(long uid, String realm, boolean forceRefresh) throws DaoException {
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("user_id", uid);
        param.put("realm", realm);
        // forceRefresh is passed straight to the framework's get.
        return get(getDefaultDetailDataLayer(), param, forceRefresh);
    }

    @Override
    public Api getApi() {
        return UcApiHelper.getUcApi("cache", UserRealm.class.getSimpleName());
    }

    @Override
    protected IDbInfo getSelfDbInfo() {
        return UCClientConst.UC_CACHE_DB_INFO;
    }
}
