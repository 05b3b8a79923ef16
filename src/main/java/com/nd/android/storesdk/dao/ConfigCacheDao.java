/*
 * Fetches the store configuration for one organization through the CacheDao base. The orgId given
 * to the constructor is appended to the config endpoint to form the detail request, and
 * get(forceRefresh) runs that request through the detail data layer.
 */
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.config.ConfigInfo;
import com.nd.android.storesdk.common.RequireUrl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

/**
 * 获取配置的数据访问层
 */
public class ConfigCacheDao extends CacheDao<ConfigInfo> {

    /**
     * Fixed at construction, so each organization needs its own dao instance.
     */
    private long orgId;

    public ConfigCacheDao(long orgId) {
        this.orgId = orgId;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return RequireUrl.CONFIG_URL;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        StringBuilder url = new StringBuilder(getResourceUri());
        url.append("/");
        url.append(orgId);
        // E.g. orgId 7 gives the api "${baseURL}config/7"; the expiry 24*60*60 is passed to the
        // framework as 86400.
        return super.getDefaultDetailDefine().withApi(url.toString()).withExpire(24 * 60 * 60);
    }

    /**
     * 获取会被缓存的资源详情
     * 
     * @param forceRefresh
     * @return ConfigInfo
     * @throws DaoException
     */
    public ConfigInfo get(boolean forceRefresh) throws DaoException {
        // forceRefresh is passed straight to CacheDao.get together with the data layer built from
        // getDefaultDetailDefine.
        return get(getDefaultDetailDataLayer(), null, forceRefresh);
    }
}
