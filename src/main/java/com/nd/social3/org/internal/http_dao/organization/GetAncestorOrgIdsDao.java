/*
 * Fetches the ancestor organization ids of one organization within an institution through a cached
 * detail request. The caller chooses whether to skip the cache.
 */
package com.nd.social3.org.internal.http_dao.organization;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.internal.bean.response.ResponseIdList;

import java.util.HashMap;
import java.util.Map;

/**
 * 祖先组织id
 */
class GetAncestorOrgIdsDao extends CacheDao<ResponseIdList> {

    GetAncestorOrgIdsDao() {
    }

    @Override
    protected String getResourceUri() {
        // No resource URI is given: the request address comes only from the detail define below.
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Both path placeholders, ${inst_id} and ${org_id}, come from the map in get. The expiry
        // is 24 * 60 * 60, or 86400.
        return super.getDefaultDetailDefine()
                .withApi("${OrgBaseUrl}/institutions/${inst_id}/organizations/${org_id}/ancestor_ids")
                .withExpire(24 * 60 * 60);
    }

    ResponseIdList get(long instId, long orgId, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        param.put("org_id", orgId);
        // forceNet is passed through. false allows a cached ResponseIdList, and true asks for a
        // network fetch.
        return get(getDefaultDetailDataLayer(), param, forceNet);
    }
}
