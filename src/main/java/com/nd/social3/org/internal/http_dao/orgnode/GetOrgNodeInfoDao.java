/*
 * Loads the info of one node within an organization, through a cached data layer. get supplies
 * org_id and node_id for the endpoint on the detail define and forwards forceNet.
 */
package com.nd.social3.org.internal.http_dao.orgnode;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.internal.bean.OrgNodeInfoInternal;

import java.util.HashMap;
import java.util.Map;

/**
 * 组织节点信息
 */
class GetOrgNodeInfoDao extends CacheDao<OrgNodeInfoInternal> {

    GetOrgNodeInfoDao() {
    }

    @Override
    protected String getResourceUri() {
        // The endpoint is declared in getDefaultDetailDefine, so this returns null.
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi("${OrgBaseUrl}/organizations/${org_id}/orgnodes/${node_id}")
                .withExpire(24 * 60 * 60);
    }

    /**
     * The template has no query part, so only the two long ids are placed in the map.
     */
    OrgNodeInfoInternal get(long orgId, long nodeId, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("org_id", orgId);
        param.put("node_id", nodeId);
        return get(getDefaultDetailDataLayer(), param, forceNet);
    }
}
