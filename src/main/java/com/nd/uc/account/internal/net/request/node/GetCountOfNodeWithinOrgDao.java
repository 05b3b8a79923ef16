/*
 * Counts the nodes under one node of an organization with a cached GET returning a ResponseCount.
 * get puts the two IDs into the path placeholders and the descendant flag into the query, then
 * calls the base get with the default detail data layer and forceNet. This class does not override
 * getEncrypt.
 */
package com.nd.uc.account.internal.net.request.node;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.uc.account.internal.bean.response.org.ResponseCount;

import java.util.HashMap;
import java.util.Map;

/**
 * 获取组织内某个节点下的节点数
 */
class GetCountOfNodeWithinOrgDao extends CacheDao<ResponseCount> {
    GetCountOfNodeWithinOrgDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // No resource URI; the address comes from getDefaultDetailDefine.
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        return super.getDefaultDetailDefine()
                    .withApi("${BaseUrl}/organizations/${org_id}/orgnodes/${node_id}/actions/count?descendant=${descendant}")
                    .withExpire(86400);
    }

    ResponseCount get(long orgId, long nodeId, boolean containDescendant, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("org_id", orgId);
        param.put("node_id", nodeId);
        // containDescendant false becomes "descendant=false" in the query; the flag is always
        // sent, never left out.
        param.put("descendant", String.valueOf(containDescendant));

        return get(getDefaultDetailDataLayer(), param, forceNet);
    }
}
