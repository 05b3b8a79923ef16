/*
 * Counts the child nodes under one node of an organization, through a cached data layer, with a
 * descendant flag chosen by the caller. get passes the ids and the flag to the endpoint on the
 * detail define.
 */
package com.nd.social3.org.internal.http_dao.orgnode;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.internal.bean.response.ResponseCount;

import java.util.HashMap;
import java.util.Map;

/**
 * 节点下的子节点数
 */
class GetCountOfNodeWithinOrgDao extends CacheDao<ResponseCount> {

    GetCountOfNodeWithinOrgDao() {
    }

    @Override
    protected String getResourceUri() {
        // Null here, because the endpoint is set in getDefaultDetailDefine.
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi("${OrgBaseUrl}/organizations/${org_id}/orgnodes/${node_id}/children/actions/count?descendant=${descendant}")
                .withExpire(24 * 60 * 60);
    }

    ResponseCount get(long orgId, long nodeId, boolean containDescendant, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("org_id", orgId);
        param.put("node_id", nodeId);
        // containDescendant becomes "true" or "false", so true yields descendant=true in the
        // query.
        param.put("descendant", String.valueOf(containDescendant));
        return get(getDefaultDetailDataLayer(), param, forceNet);
    }
}
