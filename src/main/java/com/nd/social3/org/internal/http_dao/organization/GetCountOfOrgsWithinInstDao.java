/*
 * Fetches how many organizations sit under one organization in an institution through a cached
 * detail request. The caller chooses whether descendants are included.
 */
package com.nd.social3.org.internal.http_dao.organization;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.internal.bean.response.ResponseCount;

import java.util.HashMap;
import java.util.Map;

/**
 * 机构内组织数
 */
class GetCountOfOrgsWithinInstDao extends CacheDao<ResponseCount> {

    GetCountOfOrgsWithinInstDao() {
    }

    @Override
    protected String getResourceUri() {
        // No resource URI is given: the request address comes only from the detail define below.
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // ${inst_id} and ${org_id} fill the path, and ${descendant} fills the query, all from the
        // map in get. The expiry is 24 * 60 * 60.
        return super.getDefaultDetailDefine()
                .withApi("${OrgBaseUrl}/institutions/${inst_id}/organizations/${org_id}/children/actions/count?descendant=${descendant}")
                .withExpire(24 * 60 * 60);
    }

    ResponseCount get(long instId, long orgId, boolean containDescendant, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        param.put("org_id", orgId);
        // The key descendant must match the placeholder. The flag goes in as the text true or
        // false.
        param.put("descendant", String.valueOf(containDescendant));
        // forceNet is passed through. false allows a cached ResponseCount.
        return get(getDefaultDetailDataLayer(), param, forceNet);
    }
}
