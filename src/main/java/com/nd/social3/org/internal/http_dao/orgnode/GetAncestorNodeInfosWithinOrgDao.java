/*
 * Fetches the full info of a node's ancestors within an organization, through a cached data layer,
 * optionally with extension data. get builds the placeholder map and passes forceNet unchanged to
 * the inherited get.
 */
package com.nd.social3.org.internal.http_dao.orgnode;

import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.internal.bean.response.ResponseOrgNodeList;

import java.util.HashMap;
import java.util.Map;

/**
 * 祖先节点信息
 */
class GetAncestorNodeInfosWithinOrgDao extends CacheDao<ResponseOrgNodeList> {

    GetAncestorNodeInfosWithinOrgDao() {
    }

    @Override
    protected String getResourceUri() {
        // Returns null because the endpoint is declared on the detail define.
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                .withApi("${OrgBaseUrl}/organizations/${org_id}/orgnodes/${node_id}/ancestors?with_ext=${with_ext}")
                .withExpire(24 * 60 * 60);
    }

    ResponseOrgNodeList get(long orgId, long nodeId, boolean withExt, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("org_id", orgId);
        param.put("node_id", nodeId);
        // with_ext is sent as "true" or "false", while org_id and node_id are placed as raw long
        // values.
        param.put("with_ext", String.valueOf(withExt));
        return get(getDefaultDetailDataLayer(), param, forceNet);
    }
}
