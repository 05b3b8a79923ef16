/*
 * Loads the info of one organization through a cached data layer, with flags for relations and
 * tags. get builds the placeholder map for the endpoint defined in getDefaultDetailDefine and
 * passes forceNet on unchanged.
 */
package com.nd.social3.org.internal.http_dao.organization;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.internal.bean.OrgInfoInternal;

import java.util.HashMap;
import java.util.Map;

/**
 * 组织信息
 */
class GetOrgInfoDao extends CacheDao<OrgInfoInternal> {

    GetOrgInfoDao() {
    }

    @Override
    protected String getResourceUri() {
        // Returns null because the endpoint is given on the detail define instead.
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi("${OrgBaseUrl}/organizations/${org_id}?with_relation=${with_relation}&with_tag=${with_tag}")
                .withExpire(24 * 60 * 60);
    }

    OrgInfoInternal get(long orgId, boolean withRelation, boolean withTag, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("org_id", orgId);
        // Both flags become the strings "true" or "false" to fill with_relation and with_tag in
        // the query.
        param.put("with_relation", String.valueOf(withRelation));
        param.put("with_tag", String.valueOf(withTag));
        return get(getDefaultDetailDataLayer(), param, forceNet);
    }
}
